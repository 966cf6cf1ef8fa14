/*
 * Trip record for the next stop. Besides the TripTime and the RideStatusTrip, it keeps the stop's
 * geocode and takes its title from the stop name inside the details.
 */
package app.odt.trip;

import app.barcode.BarcodeEncoder;
import logging.Log2;
import app.model.GeoPoint;
import app.rider.model.CurrentRideInfo;
import app.rider.model.RideStatusTrip;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

public final class RideDetails extends TripRecord{
    public final String stopName;
    public final GeoPoint  nextStopDetail;



    public RideDetails(TripTime rideStatus, RideStatusTrip details, GeoPoint  nextStopDetail) {
        super(rideStatus, details);
        // Dereferences details, so a null details throws here; when this runs from parse, that
        // throw is caught and logged, and parse returns null.
        stopName = details.locationToken.name;
        this.nextStopDetail = nextStopDetail;
    }
    /**
     * Expects an selnoNorTripNextStop list; element 3 is the next stop's geocode. Any failure is
     * logged and yields null.
     */
    public static RideDetails parse(Node expr) {
        try {
            SexpList sl = BarcodeEncoder.parseSexp(expr, Symbol.selnoNorTripNextStop);
            TripTime rideStatus = TripTime.parse(sl.getNode(1));
            RideStatusTrip details = RideStatusTrip.parse(sl.getNode(2));
            // Element 3 is read by CurrentRideInfo.parseGeocode, and any exception it throws also
            // makes parse return null.
            GeoPoint nextStopDetail = CurrentRideInfo.parseGeocode(sl.getNode(3));

            return new RideDetails(rideStatus, details, nextStopDetail);
        } catch (Throwable x) {
            Log2.logError("OdtNextStop", x);
            return null;
        }
    }
    /**
     * Returns the name stored from details.locationToken at construction.
     */
    @Override  public String getTitle() {
        return stopName;
    }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }

}
