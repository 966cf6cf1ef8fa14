/*
 * Turns a tagged list node into a trip record that pairs a trip time with ride-status trip
 * details. Its equality adds an exact-class check in front of the inherited comparison.
 */
package app.odt.trip;

import logging.Log2;
import app.rider.model.RideStatusTrip;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import app.barcode.BarcodeEncoder;

/**
 * Trip record parsed from a list tagged selnoNorTripNotScheduledForFuture, holding a time at
 * element 1 and the trip details at element 2.
 */
public final class NotScheduledTrip extends TripRecord {

    public static NotScheduledTrip parse(Node node) {
        try {
            SexpList l = BarcodeEncoder.expectList(node, Symbol.selnoNorTripNotScheduledForFuture);
            TripTime time = TripTime.parse(l.getNode(1));
            RideStatusTrip tripInfo = RideStatusTrip.parse(l.getNode(2));
            return new NotScheduledTrip(time, tripInfo);
        } catch (Throwable e) {
            Log2.error("OdtNotScheduledForFuture", e);
            return null;
        }
    }

    public NotScheduledTrip(TripTime tripTime, RideStatusTrip tripInfo) {
        super(tripTime, tripInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }
}
