/*
 * Parses a list node checked against Symbol.selnoNorOutsideFenceInfo into three parts: item 1
 * becomes the label, item 2 is a geocode list whose entries become points, and item 3 is a list
 * checked against Symbol.selnoNorInsideFenceList whose entries each become a FenceRing in fences.
 * Parsing runs in that order, so a bad label or point list stops construction, while a bad fence
 * only leaves a null entry.
 */
package app.fence;

import logging.Log2;

import app.model.GeoPoint;
import app.rider.model.CurrentRideInfo;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;

import app.value.Symbol;

import app.barcode.BarcodeEncoder;

import java.util.ArrayList;
import java.util.Iterator;

public final class InsideFenceInfo extends BarcodeEncoder {
  public final ArrayList fences;
  public final String label;
  public final ArrayList points;

  public InsideFenceInfo(Node node) {
    super(0);
    this.points = new ArrayList();
    this.fences = new ArrayList();
    SexpList requireList = BarcodeEncoder.requireList(node, Symbol.selnoNorOutsideFenceInfo);
    // The fence loop reads this counter, so starting at 1 skips item 0, the head symbol of the
    // inside-fence list.
    int i = 1;
    this.label = Atom.asString(requireList.getNode(1));
    SexpList requireList2 = BarcodeEncoder.requireList(requireList.getNode(2), Symbol.integerGeocodeList);
    for (int i2 = 1; i2 < requireList2.items.size(); i2++) {
      this.points.add(CurrentRideInfo.parseGeocode(requireList2.getNode(i2)));
    }
    SexpList requireList3 = BarcodeEncoder.requireList(requireList.getNode(3), Symbol.selnoNorInsideFenceList);
    while (i < requireList3.items.size()) {
      Node node2 = requireList3.getNode(i);
      // A fence that fails to parse is logged and kept as null.
      FenceRing fenceRing = null;
      try {
        fenceRing = new FenceRing(node2);
      } catch (Throwable th) {
        Log2.error("OdtInsideFenceInfo", th);
      }
      // Adding even a null keeps fences aligned with the source, so fences.get(k) always comes
      // from item k + 1.
      this.fences.add(fenceRing);
      i++;
    }
  }

  /**
   * Prints the label and the outer points only, one per line; for example label "A" with one point
   * gives "[A", the point's text, then "]" on its own line.
   */
  public final String toString() {
    StringBuilder sb = new StringBuilder("[");
    sb.append(this.label);
    sb.append("\n");
    Iterator it = this.points.iterator();
    while (it.hasNext()) {
      sb.append(((GeoPoint) it.next()).toString());
      sb.append("\n");
    }
    sb.append("]");
    return sb.toString();
  }
}
