/*
 * Trip record with no parser of its own; it is equal only to another OtherEventInfo whose
 * TripRecord fields compare equal.
 */
package app.odt.trip;

import app.rider.model.RideStatusTrip;

public final  class OtherEventInfo extends TripRecord{
    public OtherEventInfo(TripTime rideStatus, RideStatusTrip details) {
        super(rideStatus, details);
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }
}
