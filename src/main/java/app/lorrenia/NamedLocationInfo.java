/*
 * Parses a list node headed by the possible-geocode symbol into a label read from element 1 and a
 * geographic point parsed from element 2 by CurrentRideInfo.parseGeocode.
 */
package app.lorrenia;

import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import app.rider.model.CurrentRideInfo;

import app.model.GeoPoint;

import app.barcode.BarcodeEncoder;

public final class NamedLocationInfo extends BarcodeEncoder {
    public final String label;
    public final GeoPoint location;

    public NamedLocationInfo(Node node) {
        super(0);
        SexpList list = requireList(node, Symbol.selnoNorPossibleGeocode);
        label = list.getStringAt(1);
        location = CurrentRideInfo.parseGeocode(list.getNode(2));
    }
}
