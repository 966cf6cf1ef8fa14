/*
 * Holds the signed-in user's session in static fields and keeps part of it in shared preferences.
 * addSite and getSites manage the saved site names. The first site added becomes the home site
 * when none is set, and the home site is listed first when present. clearUserPrefs removes the
 * account keys and resets the account fields. clearAllData does the same, and also clears the
 * server version and start time, resets shared GlobalState caches and stops the push scheduler.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.AccountInfo;
import app.account.ActiveBooking;
import app.common.ClientCallback;
import app.store.TripDataStore;
import app.gtfs.RecordComparator;
import app.http.FailedRouteStore;
import app.lorrenia.RequestBuilder;
import app.lorrenia.TransitEndpoint;
import app.prefs.PrefsHelper;
import app.push.PushScheduler;
import sites.SiteFactory;

import com.calneto.selnonor.SelnoNorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class AppSession {

    /**
     * Server major version.
     */
    public static Integer majorServerVersion = 17;

    /**
     * Server minor version.
     */
    public static Integer minorServerVersion;

    /**
     * Session start time.
     */
    public static long startTime;

    public static String lastSiteName;

    /**
     * Names of the sites saved by the user.
     */
    public static Set sites;

    public static String sessionKey;

    public static String accountId;

    /**
     * Read through isSigned; both clear methods set it back to false.
     */
    public static boolean isSignedIn = false;

    /**
     * Whether current user is self-service.
     */
    public static Boolean isSelfServe = null;

    /**
     * Max rider count for the current user.
     */
    public static Integer maxRiderCount = null;

    /**
     * {@link #maxRiderCount} for wheelchairs.
     */
    public static Integer maxWheelchairCount = null;

    public static String accountName;

    /**
     * Home site; the first added site becomes the home site if none is set.
     */
    public static TransitEndpoint homeSite;

    public static boolean isPendingStart = false;

    public static boolean isD2dAllowed = false;

    /**
     * Whether the user is a wheelchair user.
     */
    public static boolean isWheelchairBound = false;

    /**
     * Whether the user is a paratransit user.
     */
    public static boolean isPara;

    public static boolean isParaAccount;

    /**
     * Whether self-service is enabled; {@code true} when not known.
     */
    public static boolean isSelfServeEnabled() {
        // A null value counts as enabled: null gives true, TRUE gives true, and only FALSE gives
        // false. The null check comes first, so unboxing never happens on null.
        return isSelfServe == null || isSelfServe;
    }

    /**
     * Returns the home site as stored; no other saved site is considered.
     */
    public static TransitEndpoint getTransitEndpoint() { return homeSite; }

    public static boolean isSigned() { return isSignedIn; }

    public static String getAccountName() { return accountName; }

    /**
     * Both clear methods reset this and activeBooking to null.
     */
    public static AccountInfo currentRide;

    public static ActiveBooking activeBooking;

    /**
     * Add a site to memory and persistent storage.
     *
     * @param site a site saved by the user
     */
    public static void addSite(TransitEndpoint site) {
        String siteName = site.name;
        Set<String> sitesXXX = sites;
        // When no sites have been loaded yet, a new set is started, so the first call saves just
        // this one name.
        if (sitesXXX == null) {
            sitesXXX = new HashSet<>();
        }
        // A name already present is ignored: nothing is written and the home site is left
        // unchanged.
        if (!sitesXXX.contains(siteName)) {
            sitesXXX.add(siteName);
            Context context = SelnoNorActivity.instance.getApplicationContext();
            SharedPreferences.Editor editor = PrefsHelper.getPrefs(context).edit();
            editor.putStringSet("SITES", sitesXXX);
            // apply writes to disk asynchronously; the in-memory set is updated on the next line
            // without waiting.
            editor.apply();
            sites = sitesXXX;
            // Only the first site added while no home site exists becomes the home site; later
            // sites never replace it.
            if (homeSite == null) {
                homeSite = site;
            }
        }
    }

    /**
     * Builds the list from saved names with the home site first. For example, names {A, B, C} with
     * home B give B followed by A and C in RecordComparator order. When no home site is set, the
     * loop's condition excludes every name, so the result is empty.
     */
    public static ArrayList getSites() {
        Set<String> sitesXXX = sites;
        if (sitesXXX == null) {
            sitesXXX = new HashSet<>();
        }
        ArrayList<TransitEndpoint> alist = new ArrayList<>();
        for (String s : sitesXXX) {
            if (homeSite != null && !s.equals(homeSite.name)) {
                alist.add(SiteFactory.create(s));
            }
        }
        Collections.sort(alist, new RecordComparator(4));
        if (homeSite != null) {
            // Added after sorting so the home site stays at index 0 whatever the comparator does.
            alist.add(0, homeSite);
        }
        return alist;
    }

    public static boolean isServerVersionSupported() {
        // For example, 18 with any minor gives true, 17.5 gives true, 17.4 gives false and 16
        // gives false.
        int major = majorServerVersion;
        if (major > 17) {
            return true;
        }
        // At major 17 an unset minorServerVersion counts as unsupported.
        return major == 17 && minorServerVersion != null && minorServerVersion >= 5;
    }

    /**
     * Clears account-level data only. Saved sites, the home site, the session key, the server
     * version and the start time are left as they are.
     */
    public static void clearUserPrefs(SelnoNorActivity ctx) {
        Context applicationContext = ctx.getApplicationContext();
        SharedPreferences.Editor editor = PrefsHelper.getPrefs(applicationContext).edit();
        editor.remove("PASSWORD");
        editor.remove("TOKEN");
        editor.remove("IS_WHEELCHAIR_READY");
        editor.remove("IS_D2D_ALLOWED");
        editor.remove("IS_WHEELCHAIR_BOUND");
        editor.remove("IS_SELF_SERVE");
        editor.remove("MAX_RIDER_COUNT");
        editor.remove("MAX_WHEELCHAIR_COUNT");
        editor.remove("IS_PARA");
        editor.remove("PARA_ACCOUNT_INFO");
        editor.remove("PAYMENT_TYPES");
        editor.apply();
        activeBooking = null;
        currentRide = null;
        isPara = false;
        isSignedIn = false;
        accountId = null;
        accountName = null;
        isWheelchairBound = false;
        isD2dAllowed = false;
        isSelfServe = null;
        maxRiderCount = null;
        maxWheelchairCount = null;
        // A fresh FailedRouteStore replaces the current request, so no request state carries over
        // to the next account.
        GlobalState.currentRequest = new FailedRouteStore(0);
    }

    /**
     * Everything clearUserPrefs does, plus the server version, start time and shared GlobalState
     * caches. Saved sites and the home site are not touched.
     */
    public static void clearAllData(SelnoNorActivity ctx) {
        Context appX = ctx.getApplicationContext();
        SharedPreferences.Editor editor = PrefsHelper.getPrefs(appX).edit();
        editor.remove("PASSWORD");
        editor.remove("TOKEN");
        editor.remove("IS_WHEELCHAIR_READY");
        editor.remove("IS_D2D_ALLOWED");
        editor.remove("IS_WHEELCHAIR_BOUND");
        editor.remove("IS_SELF_SERVE");
        editor.remove("MAX_RIDER_COUNT");
        editor.remove("MAX_WHEELCHAIR_COUNT");
        editor.remove("START_TIME");
        editor.remove("MINOR_SERVER_VERSION");
        editor.remove("IS_PARA");
        editor.remove("PARA_ACCOUNT_INFO");
        editor.remove("PAYMENT_TYPES");
        editor.remove("MAJOR_SERVER_VERSION");
        editor.apply();
        activeBooking = null;
        currentRide = null;
        isPara = false;
        minorServerVersion = null;
        // Back to its initial value, so with minorServerVersion null, isServerVersionSupported
        // returns false until a version is set again.
        majorServerVersion = 17;
        startTime = 0L;
        isSignedIn = false;
        accountId = null;
        accountName = null;
        isWheelchairBound = false;
        isD2dAllowed = false;
        isSelfServe = null;
        maxRiderCount = null;
        maxWheelchairCount = null;
        GlobalState.currentRequest = new FailedRouteStore(0);
        GlobalState.activeTrip = null;
        // firstTimeSetup and dataStore are final shared instances, so they are emptied in place
        // rather than replaced. The casts require their target and pois fields to hold HashMaps.
        RequestBuilder builder = GlobalState.firstTimeSetup;
        builder.builder = null;
        builder.body = null;
        ((HashMap) builder.target).clear();
        // With extra null, GlobalState.isNoTripStored returns true again.
        builder.extra = null;
        TripDataStore store = GlobalState.dataStore;
        store.serviceAreaToken = null;
        store.center = null;
        ((HashMap) store.pois).clear();
        // With snapshot null, GlobalState.isFirstTimeSetup returns true again.
        store.snapshot = null;
        GlobalState.rideHistory = null;
        GlobalState.pendingRides = null;
        GlobalState.sitesList = null;
        GlobalState.currentLocation = null;
        // With currentMap null, GlobalState.getPickupLocation returns null until a new map entry
        // is stored.
        GlobalState.currentMap = null;
        GlobalState.vehicleInfo = null;
        GlobalState.lastUpdate = 0L;
        GlobalState.rideOptions = null;
        GlobalState.rideStateListener = null;
        GlobalState.pickupCode = null;
        // mapStyle is a final shared instance, so its two values are cleared in place.
        ClientCallback callback = GlobalState.mapStyle;
        callback.second = null;
        callback.first = null;
        GlobalState.asapState = null;
        // Push scheduling is stopped only after all session state has been reset.
        PushScheduler.stop();
    }
}
