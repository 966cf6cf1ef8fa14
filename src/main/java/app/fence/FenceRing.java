/*
 * Builds a fence ring from a parsed node, which requireList checks against
 * Symbol.integerGeocodeList; each list item after the head is parsed by
 * CurrentRideInfo.parseGeocode and appended to points in source order.
 */
package app.fence;

import app.rider.model.CurrentRideInfo;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import app.barcode.BarcodeEncoder;

import java.util.ArrayList;

public final class FenceRing extends BarcodeEncoder {
  public final ArrayList points;

  public FenceRing(Node node) {
    super(0);
    this.points = new ArrayList();
    SexpList requireList = BarcodeEncoder.requireList(node, Symbol.integerGeocodeList);
    // Item 0 is the list's head symbol; the geocodes follow it.
    for (int i = 1; i < requireList.items.size(); i++) {
      this.points.add(CurrentRideInfo.parseGeocode(requireList.getNode(i)));
    }
  }
}
