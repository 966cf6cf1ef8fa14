package app.trip;

import androidx.appcompat.app.g_2;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import app.lorrenia.StringToken;
import app.model.Option;
import app.newride.ServiceAreaItem;
import app.para.AccountProgram;
import app.para.SpinnerItem;

/**
 * The ride being put together on the new-ride screens: when, where from and to, who rides, and
 * the para choices.
 */
public final class RideTimeOptions {
    public boolean asap;
    public LocalDate date;
    public LocalTime time;
    // Whether the time is a pickup time (else a dropoff time).
    public boolean pickUp;
    public int riderCount;
    public int wheelchairCount;
    /**
     * Null until setEscortCount runs, so readers must allow for a missing escort count.
     */
    public Integer escortCount;
    public boolean wheelchairNeeded;

    public LocationTokenSource fromLocation;
    public LocationTokenSource toLocation;
    public Integer fromTolerance;
    public Integer toTolerance;
    // Whether the location being chosen is the pickup (else the dropoff).
    public boolean pickupMode;

    public StringToken serviceArea;
    public String serviceAreaId;
    public ServiceAreaItem serviceAreaItem;
    public g_2 status;

    public SpinnerItem selectedItem;
    public AccountProgram accountProgram;
    public String paymentType;
    public boolean programRestricted;

    public int bufferMinutes;
    public Object geocodeResult;
    public int pendingRides;
    public boolean hasPendingRides;
    public boolean isMedical;
    public boolean transitOnly;
    public boolean stopFilter;
    public int timepointFilter;

    public void setEscortCount(int count) {
        this.escortCount = count;
    }

    public boolean hasLocations() {
        // True when either end is chosen, so a half-filled ride counts as having locations.
        return fromLocation != null || toLocation != null;
    }

    /**
     * The tolerances belong to the locations, so they are cleared with them.
     */
    public void clearLocations() {
        fromLocation = null;
        toLocation = null;
        fromTolerance = null;
        toTolerance = null;
    }

    /**
     * The tolerance of the stop the time applies to.
     */
    public Integer getStopTolerance() {
        // Null when that stop's tolerance was never set or the locations were cleared.
        return pickUp ? fromTolerance : toTolerance;
    }

    /**
     * A program-restricted rider may only travel between the account's own addresses.
     */
    public static boolean isInProgram(LocationTokenSource location) {
        // False for null, since instanceof never matches null.
        return location instanceof Option;
    }
}
