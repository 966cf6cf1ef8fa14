/*
 * Trip record type with no parsing of its own; its exact-class check means it never equals a
 * NotScheduledTrip.
 */
package app.odt.trip;

import app.rider.model.RideStatusTrip;

public final class ScheduledTrip extends TripRecord {

    public ScheduledTrip(TripTime tripTime, RideStatusTrip tripInfo) {
        super(tripTime, tripInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o);
    }
}
