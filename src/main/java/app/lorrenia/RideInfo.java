/*
 * Parses one favourite-ride list node into fields read by position: two string tokens at 1 and 2,
 * pickup and dropoff at 3 and 4, and three integers at 5 to 7. A ride type name sits at 8, an
 * optional sequence at 9 and a presence flag at 10. Pickup and dropoff each pick a parser by their
 * head symbol.
 */
package app.lorrenia;

import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import app.rider.model.RiderPoiInfo;
import app.rider.model.TransitStopInfo;
import app.rider.model.TransitStopInfoRecord;

import app.barcode.BarcodeEncoder;

public final class RideInfo extends BarcodeEncoder {
    public final String primaryToken;
    public final String secondaryToken;
    public final BarcodeEncoder pickup;
    public final BarcodeEncoder dropoff;
    public final int minSeats;
    public final int maxSeats;
    public final int vehicleCount;
    public final int rideType;
    public final int sequence;
    public final boolean scheduled;

    public RideInfo(Node node) {
        super(0);
        SexpList list = requireList(node, Symbol.selnoNorFavouriteRide);
        primaryToken = Atom.asString(list.getNode(1));
        secondaryToken = Atom.asString(list.getNode(2));
        Node pickupNode = list.getNode(3);
        // Transit-stop and POI heads have their own parsers; a node with any other head goes to
        // TransitStopInfo.parse.
        if (hasSymbol(pickupNode, Symbol.selnoNorTransitStop)) {
            pickup = TransitStopInfoRecord.tryParse(pickupNode);
        } else if (hasSymbol(pickupNode, Symbol.selnoNorPoi)) {
            pickup = RiderPoiInfo.parse(pickupNode);
        } else {
            pickup = TransitStopInfo.parse(pickupNode);
        }
        Node dropoffNode = list.getNode(4);
        if (hasSymbol(dropoffNode, Symbol.selnoNorTransitStop)) {
            dropoff = TransitStopInfoRecord.tryParse(dropoffNode);
        } else if (hasSymbol(dropoffNode, Symbol.selnoNorPoi)) {
            dropoff = RiderPoiInfo.parse(dropoffNode);
        } else {
            dropoff = TransitStopInfo.parse(dropoffNode);
        }
        minSeats = list.getIntegerAt(5);
        maxSeats = list.getIntegerAt(6);
        vehicleCount = list.getIntegerAt(7);
        String rideTypeName = list.getStringAt(8);
        if (rideTypeName == null) { throw new NullPointerException("Name is null"); }
        // Only the exact names "DO" and "PU" are accepted, stored as 1 and 2. Any other name,
        // lowercase included, throws IllegalArgumentException, and a null name throws
        // NullPointerException first.
        if (rideTypeName.equals("DO")) {
            rideType = 1;
        } else if (rideTypeName.equals("PU")) {
            rideType = 2;
        } else {
            throw new IllegalArgumentException("No enum constant com.wireoptional.opt.mobile.http.request.synchronous.RIDE_TYPE."
                    .concat(rideTypeName));
        }
        Integer i1 = list.getIntegerAt(9);
        sequence = i1 != null ? i1 : 0;
        // The flag is the result of hasValueAt(10); the value at 10 itself is not kept.
        scheduled = list.hasValueAt(10);
    }
}
