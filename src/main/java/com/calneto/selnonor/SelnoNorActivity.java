/*
 * Restores the saved session from shared preferences into the static AppSession fields when the
 * activity is created. It also binds to RequestService, listens for connectivity changes, wires
 * the bottom navigation to panels, and starts screen navigation. Requests and log records are held
 * in queuedRequests and queuedEvents while serviceBound is false; once it is true they go straight
 * to RequestService or RequestQueue.database. Other code reaches this activity through the static
 * instance field, which the constructor sets. responsesByKey links each request's sequence number
 * to its callback. Back presses pop the fragment back stack and point ScreenNavigator at the panel
 * that becomes visible.
 */
package com.calneto.selnonor;

import tasks.UiTask;

import logging.Log2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.selnonor.state.SimpleGetRequest;
import app.push.PushScheduler;
import app.request.BaseRequest;
import app.request.ResponseCallback;
import app.request.ResultDeliveryTask;
import app.result.Result;
import app.session.AppSession;
import app.session.GlobalState;
import app.http.RequestQueue;
import app.selnonor.service.RequestServiceConnection;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.service.SystemStateRunnable;
import app.lorrenia.TransitEndpoint;
import app.favourites.FavouritesFragment;
import app.screens.LoggedOnFragment;
import app.selnonor.ui.CalendarFragment;
import app.settings.ProfileFragment;
import app.start.StartScreen;

import json.DateTimeGsonAdapter;
import json.LocalDateGsonAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.GsonBuilder;
import com.wireoptional.opt.mobile.services.NetworkChangeReceiver;
import com.wireoptional.opt.mobile.services.RequestService;

import app.account.AccountInfo;
import app.account.ActiveBooking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import panel.Panel;

import sites.SiteFactory;

import database.RequestDatabase;
import database.RequestRecord;

import app.prefs.PrefsHelper;

import lifecycle.InitializationListener;

public class SelnoNorActivity extends AppCompatActivity {

    /**
     * Taken from the "transitCode" query parameter of the launching intent's data URI; it stays
     * null when the intent has no data or no such parameter.
     */
    public String transitCode;
    /**
     * Static raw map filled by sendRequestWithCallback, with a request's sequence as key and its
     * ResponseCallback as value. Because it is static, entries outlive any single activity object
     * in the process.
     */
    public static final HashMap responsesByKey = new HashMap();
    /**
     * Requests passed to queueRequest while serviceBound is false; they are only collected here.
     */
    public final ArrayList<BaseRequest> queuedRequests = new ArrayList<>();
    /**
     * Log records created while serviceBound is false; the onCreate start record and the onDestroy
     * end record land here in that case.
     */
    public final ArrayList<RequestRecord> queuedEvents = new ArrayList<>();
    /**
     * Screens such as TripChangeNotificationPage add themselves here when they start before the
     * request service is bound.
     */
    public final ArrayList<InitializationListener> pendingScreens = new ArrayList<>();
    /**
     * Set to 1 in onPause and back to 2 at the end of every onResume path; it starts at 2.
     */
    public int activityState = 2;
    /**
     * Decides whether requests and records are queued or delivered directly; within this file it
     * is only ever cleared, in onDestroy after unbinding.
     */
    public boolean serviceBound;
    public NetworkChangeReceiver networkReceiver;

    /**
     * Set by onSaveInstanceState and never reset here, so once true it stays true for this
     * activity object.
     */
    public boolean stateSaved = false;
    /**
     * The constructor assigns it, so it always refers to the most recently constructed activity,
     * including the new one after recreate().
     */
    public static SelnoNorActivity instance;
    public SelnoNorActivity() {
        super();
        instance = this;
    }

    /**
     * Callable from any thread because the UiTask (code 15 with the text) is posted to the UI
     * thread; it needs instance to be non-null.
     */
    public static void showMessage(String msg) {
        instance.runOnUiThread(new UiTask(15, msg));
    }

    public BottomNavigationView bottomNav;
    public ProgressBar progressBar;

    /**
     * GONE rather than INVISIBLE, so the hidden bar gives its layout space back to the content.
     */
    public void setBottomNavVisible(boolean visible) {
        if (visible) {
            bottomNav.setVisibility(View.VISIBLE);
        } else {
            bottomNav.setVisibility(View.GONE);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showMessageRes(int message_string_id) {
        showMessage(getString(message_string_id));
    }

    @Override
    public void onBackPressed() {
        // Acts only when at least two entries are on the back stack; with one or none it does
        // nothing and skips super, so Back never finishes the activity from here.
        FragmentManager fm = getSupportFragmentManager();
        int entryCount = fm.getBackStackEntryCount();
        if (entryCount > 1) {
            // The entry one below the top becomes visible after the pop. For example, with stack
            // [A, B, C] the count is 3 and index 1 gives B. The entry's name must be the tag of a
            // Panel fragment, otherwise the cast or getPanelId fails.
            final FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(entryCount - 2);
            final Panel panel = (Panel) fm.findFragmentByTag(entry.getName());

            String screenName;
            // Only turns the panel id into a readable name for the log line below; any id outside
            // 1 to 28 is logged as "null".
            switch (panel.getPanelId()) {
                case 1:
                    screenName = "SPLASH_SCREEN";
                    break;
                case 2:
                    screenName = "LOGGED_OUT_SCREEN";
                    break;
                case 3:
                    screenName = "LOGGED_ON_SCREEN";
                    break;
                case 4:
                    screenName = "SIGN_UP_SCREEN";
                    break;
                case 5:
                    screenName = "RIDES_SCREEN";
                    break;
                case 6:
                    screenName = "PROFILE_SCREEN";
                    break;
                case 7:
                    screenName = "CALENDAR_SCREEN";
                    break;
                case 8:
                    screenName = "CURRENT_RIDE_SCREEN";
                    break;
                case 9:
                    screenName = "COPYRIGHT_SCREEN";
                    break;
                case 10:
                    screenName = "RIDE_SCREEN";
                    break;
                case 11:
                    screenName = "TOS_SCREEN";
                    break;
                case 12:
                    screenName = "MISC";
                    break;
                case 13:
                    screenName = "MISC_TOS";
                    break;
                case 14:
                    screenName = "MISC_PRIVACY";
                    break;
                case 15:
                    screenName = "TRANSIT_STOP_MAP";
                    break;
                case 16:
                    screenName = "TRANSFER_MAP";
                    break;
                case 17:
                    screenName = "NEW_RIDE_SCREEN";
                    break;
                case 18:
                    screenName = "ADDRESS_MAP";
                    break;
                case 19:
                    screenName = "RECENT_LOCATION_MAP";
                    break;
                case 20:
                    screenName = "POI_MAP";
                    break;
                case 21:
                    screenName = "FAVOURITE_RIDES_SCREEN";
                    break;
                case 22:
                    screenName = "FORGOT_PASSWORD_SCREEN";
                    break;
                case 23:
                    screenName = "ACCOUNT_INFO_SCREEN";
                    break;
                case 24:
                    screenName = "CHANGE_PASSWORD_SCREEN";
                    break;
                case 25:
                    screenName = "TWO_FA";
                    break;
                case 26:
                    screenName = "PROFILE_2FA";
                    break;
                case 27:
                    screenName = "DELETE_ACCOUNT_SCREEN";
                    break;
                case 28:
                    screenName = "RESEND_SCREEN";
                    break;
                default:
                    screenName = "null";
                    break;
            }

            Log2.debug(
                    "[SystemState]",
                    "Updating currentScreen to " + screenName);
            // The navigator's current screen is updated before the pop, which FragmentManager
            // carries out asynchronously.
            ScreenNavigator.instance.screen = panel;

            fm.popBackStack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change this activity handles itself rebuilds it, so onCreate runs
        // again and re-reads preferences, rebinds the service and re-registers the receiver.
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The deep-link site is added to AppSession before super.onCreate, so it is in place
        // before any restored fragments run.
        Intent intent = this.getIntent();
        intent.getAction();

        Uri data = intent.getData();
        if (data != null) {
            transitCode = data.getQueryParameter("transitCode");
        }

        if (transitCode != null) {
            TransitEndpoint endpoint = SiteFactory.fromCode(transitCode);
            // SiteFactory.fromCode can yield null for an unrecognised code; only a resolved
            // endpoint is added.
            if (endpoint != null) {
                AppSession.addSite(endpoint);
            }
        }

        super.onCreate(savedInstanceState);
        SharedPreferences settings = PrefsHelper.getPrefs(getApplicationContext());
        // A default of -1 means that when REQ_SEQ was never stored, BaseRequest.nextSequence
        // starts at 0.
        long reqSeq = -1;

        // Each stored preference is copied into a static AppSession field; the defaults used here
        // apply on a first launch.
        AppSession.sessionKey = settings.getString("USERNAME", null);
        AppSession.accountId = settings.getString("PASSWORD", null);
        AppSession.accountName = settings.getString("TOKEN", null);
        AppSession.sites = settings.getStringSet("SITES", new HashSet<>());
        AppSession.isD2dAllowed = settings.getBoolean("IS_WHEELCHAIR_READY", false);
        settings.getBoolean("IS_D2D_ALLOWED", false);
        AppSession.isWheelchairBound = settings.getBoolean("IS_WHEELCHAIR_BOUND", false);
        AppSession.minorServerVersion = settings.getInt("MINOR_SERVER_VERSION", 5);
        AppSession.majorServerVersion = settings.getInt("MAJOR_SERVER_VERSION", 17);

        // Drops null entries from the stored site set and writes the set back only when something
        // was removed, so a clean set costs no preference write.
        if (AppSession.sites != null) {
            Iterator iter = AppSession.sites.iterator();
            boolean saveSites = false;
            while (iter.hasNext()) {
                if (iter.next() == null) {
                    saveSites = true;
                    iter.remove();
                }
            }

            if (saveSites) {
                Set<String> sites = AppSession.sites;
                // instance equals this here because the constructor has already run.
                Context context = instance.getApplicationContext();
                SharedPreferences settings1 = PrefsHelper.getPrefs(context);
                SharedPreferences.Editor editor = settings1.edit();
                editor.putStringSet("SITES", sites);
                editor.apply();
                AppSession.sites = sites;
            }
        }
        String siteCode = settings.getString("SITE", null);
        if (siteCode != null) {
            AppSession.homeSite = SiteFactory.fromCode(siteCode);
        }
        AppSession.startTime = settings.getLong("START_TIME", 0);
        reqSeq = settings.getLong("REQ_SEQ", reqSeq);

        // A START_TIME of 0 marks the first launch: the current time is stamped and saved. On that
        // launch the user is never marked signed in; on later launches all three stored
        // credentials must be non-null.
        if (AppSession.startTime == 0) {
            SharedPreferences.Editor editor = settings.edit();
            AppSession.startTime = System.currentTimeMillis();
            editor.putLong("START_TIME", AppSession.startTime);
            editor.apply();
        } else {
            if (AppSession.sessionKey != null
                && AppSession.accountId != null
                && AppSession.accountName != null) {
                AppSession.isSignedIn = true;
            }
        }
        AppSession.isSelfServe = settings.getBoolean("IS_SELF_SERVE", true);
        AppSession.maxRiderCount = settings.getInt("MAX_RIDER_COUNT", 20);
        AppSession.maxWheelchairCount = settings.getInt("MAX_WHEELCHAIR_COUNT", 20);
        AppSession.isPara = settings.getBoolean("IS_PARA", false);
        AppSession.isParaAccount = settings.getBoolean("IS_PRIVATE", false);

        // One builder with adapters for Joda LocalDate and LocalTime serves both stored JSON blobs
        // below; each blob is parsed only when its key exists.
        GsonBuilder gsonBuilder =
                new GsonBuilder()
                        .registerTypeAdapter(LocalDate.class, new LocalDateGsonAdapter())
                        .registerTypeAdapter(LocalTime.class, new DateTimeGsonAdapter());

        String paraServerInfo = "PARA_ACCOUNT_INFO";
        String paraJson = settings.getString(paraServerInfo, null);

        if (paraJson != null) {
            AccountInfo config = gsonBuilder.create().fromJson(paraJson, AccountInfo.class);
            AppSession.currentRide = config;
        }

        String paymentInfo = "PAYMENT_TYPES";
        String paymentJson = settings.getString(paymentInfo, null);

        if (paymentJson != null) {
            ActiveBooking config = gsonBuilder.create().fromJson(paymentJson, ActiveBooking.class);
            AppSession.activeBooking = config;
        }

        // Continues numbering after the last stored sequence, for example a stored REQ_SEQ of 41
        // gives 42.
        BaseRequest.nextSequence = reqSeq + 1;

        int themeId = R.style.AppTheme;
        if (AppSession.homeSite == null) {
            themeId = R.style.AppTheme;
        }
        // The theme is applied before setContentView, so the layout inflates with it.
        setTheme(themeId);

        // Reading the scheduler makes sure the push class is loaded.
        ScheduledExecutorService scheduler = PushScheduler.scheduler;

        Log2.info("PUSH", " ************* STARTED PUSH ************************");

        // Registered here and unregistered in onDestroy; the two calls must stay paired across
        // recreate().
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(
                networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        Intent serviceIntent = new Intent(this, RequestService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running. Binding is asynchronous, so the result only says whether the bind was accepted.
        if (!bindService(serviceIntent, serviceConnection, 1)) {
            Log2.info("[Activity]", "Can't bind to the request service [" + getClass().getName() + "]");
        } else {
            Log2.info("[Activity]", "Bound to the request service [" + getClass().getName() + "]");
        }
        RequestRecord startEvent =
                new RequestRecord("Key", "App Started", System.currentTimeMillis());
        // Without a bound service the start record waits in queuedEvents; otherwise it is written
        // to the request database at once.
        if (!serviceBound) {
            queuedEvents.add(startEvent);
        } else {
            RequestQueue.database.insertMessage(startEvent);
        }

        // INTENT_NAME is read from the manifest meta-data only to log it; if the package cannot be
        // found, the error is logged and startup continues.
        try {
            ApplicationInfo info =
                    getPackageManager()
                            .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String intentName = info.metaData.getString("INTENT_NAME");
            Log2.info(getClass().toString(), "The value of INTENT_NAME is [" + intentName + "]");
        } catch (PackageManager.NameNotFoundException e) {
            Log2.error(getClass().toString(), "Failed to find intent name, NameNotFound: ", e);
        }

        setContentView(R.layout.main_activity2);

        progressBar = findViewById(R.id.progress_bar);

        bottomNav = findViewById(R.id.navigation);
        // Reselecting the current tab is a no-op, so tapping the active tab does not rebuild its
        // panel.
        bottomNav.setOnNavigationItemReselectedListener(
                new BottomNavigationView.OnNavigationItemReselectedListener() {
                    @Override
                    public void onNavigationItemReselected(@NonNull MenuItem menuItem) {}
                });
        // Each tab shows its panel (3, 5, 21, 7, 12): the inverse of selectNavItem.
        bottomNav.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        // Any item id not matched by the first four tests falls through to
                        // ProfileFragment; returning true lets the bar mark the tapped item as
                        // selected.
                        int id = menuItem.getItemId();
                        Panel panel = id == R.id.nav_home ? new LoggedOnFragment() : id == R.id.nav_rides ? new StartScreen()
                                : id == R.id.nav_favourites ? new FavouritesFragment() : id == R.id.nav_calendar ? new CalendarFragment() : new ProfileFragment();
                        ScreenNavigator.instance.showScreen(panel, true);
                        return true;
                    }
                });

        // The start sequence is posted only when the navigator has no current screen. Posting to
        // the UI thread makes it run after onCreate has returned and the content view exists.
        if (ScreenNavigator.instance.screen == null) {
            Log2.info("[SystemState]", "Inside nextStep()");
            instance.runOnUiThread(
                    new SystemStateRunnable(ScreenNavigator.instance, 0));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log2.info("[Activity]", "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.m_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        Log2.info("[Activity]", "onDestroy");
        // The unbind runs only if a bind took effect. serviceBound is false after this block, so
        // the end record below always goes to queuedEvents.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        RequestRecord endEvent = new RequestRecord("Info", "Ended.", System.currentTimeMillis());
        if (!serviceBound) {
            queuedEvents.add(endEvent);
        } else {
            RequestQueue.database.insertMessage(endEvent);
        }
        // The receiver is unregistered before super.onDestroy, matching the registration in
        // onCreate.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_username) {
            // Each action only shows a message or refreshes the screen; the method always returns
            // the superclass result.
            showMessage(getString(R.string.currentLoggedInUserString, AppSession.sessionKey));
        } else if (id == R.id.action_version_number) {
            showMessage(getString(R.string.currentVersionIsString, "OR17_32"));
        } else if (id == R.id.action_refresh) {
            ScreenNavigator.instance.updateScreen2();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Log2.info("[Activity]", "onPause");
        super.onPause();
        activityState = 1;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Log2.info("[Activity]", "onPostResume");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log2.info("[Activity]", "onPrepareOptionsMenu");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Results for request code 1 are consumed here without calling super; all other codes go
        // to the default handling.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        Log2.info("[Activity]", "onRestart");
        super.onRestart();
    }

    @Override
    public void onResume() {
        Log2.info("[Activity]", "onResume");
        super.onResume();
        Log2.info("[Activity]", "Transit stops are empty: " + GlobalState.isNoTripStored());
        // Transit data is refreshed when vehicleInfo is null or more than 14400000 ms (4 hours)
        // have passed since lastUpdate. For example, with lastUpdate at 10:00 a resume at 13:59
        // skips the refresh and one at 14:01 queues it. lastUpdate is reset before the request is
        // queued.
        long now = System.currentTimeMillis();
        if (GlobalState.vehicleInfo == null) {
            GlobalState.lastUpdate = now;
        } else if (now - GlobalState.lastUpdate > 14400000) {
            GlobalState.lastUpdate = now;
        } else {
            Log2.info("OpData", "Not the time to update Transit Stops and Service Areas");
            activityState = 2;
            return;
        }
        Log2.info("OpData", "Time to update Transit Stops and Service Areas");
        instance.queueRequest(new SimpleGetRequest(10));
        activityState = 2;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        stateSaved = true;
    }

    @Override
    public void onStart() {
        Log2.info("[Activity]", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log2.info("[Activity]", "onStop");
        super.onStop();
    }

    /**
     * Built with this activity; it is bound in onCreate and unbound in onDestroy.
     */
    public final RequestServiceConnection serviceConnection = new RequestServiceConnection(this, 0);
    /**
     * clearRequests and deleteRequests touch the database only while this is non-null; nothing in
     * this file assigns it.
     */
    public RequestService requestService;

    /**
     * Requests are held in queuedRequests until the service is bound, then handed to the static
     * RequestService.addRequest.
     */
    public void queueRequest(BaseRequest request) {
        if (!serviceBound) {
            queuedRequests.add(request);
        } else {
            RequestService.addRequest(request);
        }
    }

    public boolean sendRequestWithCallback(BaseRequest req, ResponseCallback cb) {
        queueRequest(req);
        // The callback is stored under the request's sequence after queueing; a second request
        // with the same sequence replaces the earlier callback. The method always returns true.
        responsesByKey.put(req.sequence, cb);
        return true;
    }

    /**
     * popBackStack only queues each pop, so the count stays the same during the loop and one pop
     * is queued for every entry.
     */
    public void popAllScreens() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    public void clearRequests() {
        // Deletes every row of the "request" table, but only when requestService is set and a
        // writable database is returned.
        if (requestService != null) {
            SQLiteDatabase db = RequestQueue.database.getWritableDatabase();
            if (db != null) {
                db.delete("request", null, null);
                Log2.info("DB", "Cleared all requests");
            }
        }
    }

    public void deleteRequests(List<Long> seqs, Result result) {
        Log2.info("reqresp", "inside deleteRequests");
        // The result is posted to the UI thread first, whether or not any rows are deleted
        // afterwards.
        instance.runOnUiThread(
                new ResultDeliveryTask(seqs, 4, result));
        if (requestService != null) {
            RequestDatabase requestDatabase = RequestQueue.database;
            SQLiteDatabase db = requestDatabase.getWritableDatabase();
            if (db != null) {
                Log2.info(
                        "DB",
                        "Before deletion, we have ["
                                + requestDatabase.countRequests()
                                + "] requests in the DB");
                // Each sequence is deleted on its own and the matched row count is logged. An
                // empty list deletes nothing, and the before and after counts simply match.
                for (Long seq : seqs) {
                    Log2.info("DB", "Deleting SEQ [" + seq + "]");
                    int cnt =
                            db.delete(
                                    "request",
                                    "seq = '" + seq + "'",
                                    null);
                    Log2.info("DB", "Actually deleted [" + cnt + "] rows");
                }
                Log2.info(
                        "DB",
                        "After deletion, we have ["
                                + requestDatabase.countRequests()
                                + "] requests in the DB");
            }
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The content view's window token works whichever view has focus; flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 2);
    }

    /**
     * Maps panel ids 3, 5, 21, 7 and 12 to tab positions 0 to 4; any other id leaves the checked
     * tab unchanged.
     */
    public void selectNavItem(int panelId) {
        if (panelId == 3) {
            bottomNav.getMenu().getItem(0).setChecked(true);
        } else if (panelId == 5) {
            bottomNav.getMenu().getItem(1).setChecked(true);
        } else if (panelId == 21) {
            bottomNav.getMenu().getItem(2).setChecked(true);
        } else if (panelId == 7) {
            bottomNav.getMenu().getItem(3).setChecked(true);
        } else if (panelId == 12) {
            bottomNav.getMenu().getItem(4).setChecked(true);
        }
    }
}
