/*
 * Keeps app-wide mutable state in static fields shared across screens. This covers the active
 * trip, the current map entry, cached ride lists and ride-time options. getPickupLocation returns
 * the stored map position only for the active trip, and getTimeSettings lazily builds default
 * rider counts. buildRideTime turns options into a DateTime in the asapState zone, and
 * setActiveTrip swaps the active ride and refreshes the visible screen. AppSession.clearAllData
 * resets most of these fields.
 */
package app.session;

import app.common.ClientCallback;
import app.store.TripDataStore;
import app.currentride.CurrentRideFragment;
import app.gtfs.RouteTable;
import app.http.FailedRouteStore;
import logging.Log2;
import app.model.GeoPoint;
import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.odt.trip.VehicleInfo;
import app.lorrenia.RequestBuilder;
import app.lorrenia.StringToken;
import app.selnonor.service.ScreenNavigator;
import app.rider.model.CurrentRideInfo;
import app.rider.model.RideStatusTrip;
import app.screens.LoggedOnFragment;
import app.trip.RideTimeOptions;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public abstract class GlobalState {

    /**
     * The time zone used by buildRideTime; while null, Joda-Time uses its default zone.
     */
    public static DateTimeZone asapState;

    /**
     * Both instances are final and shared, so AppSession.clearAllData empties them in place.
     */
    public static final RequestBuilder firstTimeSetup = new RequestBuilder(0);
    public static final TripDataStore dataStore = new TripDataStore(3);

    /**
     * Returns the position stored with the current map when its trip
     * matches the active trip, else {@code null}.
     */
    public static GeoPoint getPickupLocation() {
        ClientCallback map = currentMap;
        if (map == null) {
            return null;
        }
        CurrentRideInfo info = activeTrip;
        boolean sameTrip = false;
        if (info != null) {
            // Only a TripRecord ride can match; any other ride type, or no active trip, makes the
            // method return null.
            Ride ride = (Ride) info.ride;
            if (ride instanceof TripRecord) {
                // The entry's first value must be a RideStatusTrip. Its rideId is compared with
                // the active TripRecord's tripInfo.rideId.
                sameTrip = ((RideStatusTrip) map.first).rideId.equals(((TripRecord) ride).tripInfo.rideId);
            }
        }
        if (sameTrip) {
            // The entry's second value must be a GeoPoint for this cast.
            return (GeoPoint) currentMap.second;
        }
        return null;
    }

    public static List sitesList;
    public static GeoPoint currentLocation;
    public static List pendingRides;
    public static VehicleInfo vehicleInfo;
    public static String pickupCode;

    public static final ClientCallback mapStyle = new ClientCallback(15, false);

    public static FailedRouteStore currentRequest = new FailedRouteStore(0);

    public static RouteTable rideStateListener;

    public static long lastUpdate = 0L;

    /**
     * A pair whose first value is a RideStatusTrip and whose second is a GeoPoint, as
     * getPickupLocation reads them.
     */
    public static ClientCallback currentMap = null;

    public static RideTimeOptions rideOptions;

    public static List rideHistory;

    public static List getRideHistory() { return rideHistory; }

    public static void setRideHistory(List rides) { rideHistory = rides; }

    public static CurrentRideInfo activeTrip;

    public static StringToken timeSlot;

    /**
     * Same object as getTimeSettings, including its lazy creation.
     */
    public static RideTimeOptions getInstance() { return getTimeSettings(); }

    /** True until the service area snapshot is stored. */
    public static boolean isFirstTimeSetup() { return dataStore.snapshot == null; }

    /**
     * Created once, with defaults taken from AppSession.isWheelchairBound at the first call: a
     * wheelchair user gets 1 wheelchair and 0 riders, anyone else 0 and 1. Later changes to that
     * flag have no effect until rideOptions is reset to null.
     */
    public static RideTimeOptions getTimeSettings() {
        if (rideOptions == null) {
            rideOptions = new RideTimeOptions();
            if (AppSession.isWheelchairBound) {
                rideOptions.wheelchairCount = 1;
                rideOptions.riderCount = 0;
            } else {
                rideOptions.wheelchairCount = 0;
                rideOptions.riderCount = 1;
            }
        }
        return rideOptions;
    }

    public static Ride getActiveTripInfo() {
        CurrentRideInfo currentRideInfo = activeTrip;
        if (currentRideInfo == null) {
            return null;
        }
        return (Ride) currentRideInfo.ride;
    }

    /**
     * With asap set, returns the current instant in the asapState zone. With both date and time
     * set, returns that day at that hour and minute with zero seconds, so 14:30 becomes
     * 14:30:00.000. If either is missing, returns null.
     */
    public static DateTime buildRideTime(RideTimeOptions asSchedule) {
        if (asSchedule.asap) {
            Log2.debug("XXXX", "ASAP");
            return new DateTime(asapState);
        } else {
            LocalDate localDateValue = asSchedule.date;
            LocalTime fx = asSchedule.time;
            if (localDateValue != null && fx != null) {
                Log2.debug("XXXX", "TIME SET");
                return new DateTime(localDateValue.getYear(), localDateValue.getMonthOfYear(), localDateValue.getDayOfMonth(), fx.getHourOfDay(), fx.getMinuteOfHour(), asapState);
            } else {
                Log2.debug("XXXX", "TIME NOT SET");
                return null;
            }
        }
    }

    /**
     * True until firstTimeSetup.extra is set; clearAllData sets it back to null.
     */
    public static boolean isNoTripStored() {
        TripDataStore tripDataStore = (TripDataStore) firstTimeSetup.extra;
        return tripDataStore == null;
    }

    /**
     * Requires activeTrip to be non-null; only its ride is replaced, not the whole entry.
     */
    public static void setActiveTrip(TripRecord trip) {
        activeTrip.ride = trip;
        ScreenNavigator app = ScreenNavigator.instance;
        // If the current ride screen is showing, a fresh CurrentRideFragment replaces it. If a
        // LoggedOnFragment is showing, the default screen is shown. Any other screen is left as
        // is.
        if (app.screen instanceof CurrentRideFragment) {
            app.showScreen(new CurrentRideFragment(), true);
        } else {
            Log2.debug("[SystemState]", "isShowingHomeScreen");
            if (app.screen instanceof LoggedOnFragment) {
                app.showDefault();
            }
        }
    }
}
