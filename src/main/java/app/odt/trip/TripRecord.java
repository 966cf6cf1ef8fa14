/*
 * Shared base for trip records that keeps ride-status trip details beside the trip time held by
 * the superclass. It derives the title, place names, time label and shared flag from those
 * details.
 */
package app.odt.trip;

import app.rider.model.DateTimeInfo;
import app.rider.model.RideStatusTrip;
import app.trip.LocationTokenSource;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public abstract class TripRecord extends Ride {

    public final RideStatusTrip tripInfo;

    public TripRecord(TripTime tripTime, RideStatusTrip tripInfo) {
        super(tripTime);
        this.tripInfo = tripInfo;
    }

    public String getTitle() {
        return tripInfo.locationToken.name;
    }

    public final String getOrigin() {
        // The cast expects dropoff to be a LocationTokenSource; any other type throws
        // ClassCastException.
        return ((LocationTokenSource) tripInfo.dropoff).getName();
    }

    public final String getTimeLabel() {
        DateTimeInfo dateTimeInfo = (DateTimeInfo) tripInfo.locationToken.start.first;
        if (dateTimeInfo == null) {
            return "";
        } else {
            DateTime parts = dateTimeInfo.dateTime;
            // Only the hour and minute are kept and printed in 12-hour form with a half-day
            // marker, so 14:05:30 becomes "02:05 PM" in the default locale.
            return new LocalTime(parts.getHourOfDay(), parts.getMinuteOfHour()).toString("hh:mm aa");
        }
    }

    public final String getDestination() {
        return ((LocationTokenSource) tripInfo.pickup).getName();
    }

    public final boolean isSharedRide() {
        return tripInfo.shared;
    }
}
