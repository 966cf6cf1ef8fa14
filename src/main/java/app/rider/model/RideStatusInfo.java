/*
 * Takes a trip time plus two flags and stores the time as a TimeStamp inside a new
 * CurrentRideInfo, keeping year, month, day, hour and minute and using str as its label. The flags
 * become a two-letter status code: for example z true and z2 false give "OA".
 */
package app.rider.model;

import app.model.IntTriple;
import app.model.TimeOfDay;
import app.model.TimeStamp;

import app.barcode.BarcodeEncoder;

import org.joda.time.DateTime;

public final class RideStatusInfo extends BarcodeEncoder {
    public final boolean active;
    public final CurrentRideInfo rideInfo;
    public final String statusCode;

    /**
     * dateFields must not be null; RideStatusTrip passes DateTimeInfo.dateTime, which is null when
     * the source held no long value.
     */
    public RideStatusInfo(DateTime dateFields, String str, boolean z, boolean z2) {
        super(0);
        IntTriple date = new IntTriple(dateFields.getYear(), dateFields.getMonthOfYear(), dateFields.getDayOfMonth());
        // Seconds are dropped: the time of day is built with zero seconds and only its hour and
        // minute reach the TimeStamp.
        TimeOfDay timeOfDay = new TimeOfDay(dateFields.getHourOfDay(), dateFields.getMinuteOfHour(), 0);
        CurrentRideInfo currentRideInfo = new CurrentRideInfo();
        currentRideInfo.ride = new TimeStamp(date.primary, date.secondary, date.tertiary, timeOfDay.hour, timeOfDay.minute, str);
        this.rideInfo = currentRideInfo;
        // origin/destination marker followed by before/after marker
        this.statusCode = (z ? "O" : "D").concat(z2 ? "B" : "A");
        this.active = z;
    }
}
