/*
 * Trip record parsed from an selnoNorTripOnboard list, holding a TripTime at position 1 and a
 * RideStatusTrip at position 2.
 */
package app.odt.trip;

import app.barcode.BarcodeEncoder;
import logging.Log2;
import app.rider.model.RideStatusTrip;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

public final class WaitingState extends TripRecord {
    public WaitingState(TripTime rideStatus, RideStatusTrip details) {
        super(rideStatus, details);
    }
    /**
     * Expects an selnoNorTripOnboard list: element 1 a TripTime, element 2 a RideStatusTrip. Any
     * failure is logged and yields null.
     */
    public static WaitingState parse(Node expr) {
        try {
            SexpList sl = BarcodeEncoder.parseSexp(expr, Symbol.selnoNorTripOnboard);
            // A bad element 1 gives a null rideStatus rather than a null result, since
            // TripTime.parse logs and swallows its own failures.
            TripTime rideStatus = TripTime.parse(sl.getNode(1));
            RideStatusTrip details = RideStatusTrip.parse(sl.getNode(2));
            return new WaitingState(rideStatus, details);
        } catch (Throwable x) {
            Log2.logError("OdtOnboard", x);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any other class, even another TripRecord with equal fields, is unequal.
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

}
