/*
 * Trip record for a missed ride, parsed from a tagged list that holds a TripTime, a RideStatusTrip
 * and a date-time element.
 */
package app.odt.trip;

import app.barcode.BarcodeEncoder;
import logging.Log2;
import app.rider.model.DateTimeInfo;
import app.rider.model.RideStatusTrip;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

public final class RideMissedInfo extends TripRecord {
    public RideMissedInfo(TripTime rideStatus, RideStatusTrip details) {
        super(rideStatus, details);
    }
    /**
     * Expects an selnoNorTripMissedRide list: element 1 a TripTime, element 2 a RideStatusTrip.
     * Any failure is logged and yields null.
     */
    public static RideMissedInfo parse(Node expr) {
        try {
            SexpList sl = BarcodeEncoder.parseSexp(expr, Symbol.selnoNorTripMissedRide);
            TripTime rideStatus = TripTime.parse(sl.getNode(1));
            RideStatusTrip details = RideStatusTrip.parse(sl.getNode(2));
                // Element 3 is parsed only as a check: the DateTimeInfo is not kept, but if
                // parsing it throws, the whole parse logs the error and returns null.
                DateTimeInfo.parse(sl.getNode(3));
                return new RideMissedInfo(rideStatus, details);
        } catch (Throwable x) {
            Log2.logError("OdtRideMissed", x);
            return null;
        }
    }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class before TripRecord's field comparison.
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }
}
