/*
 * Singleton that builds ride and home panels and hands them to the activity for display on the UI
 * thread, dropping the request while the activity's state is 1. It also holds a state number that
 * SystemStateRunnable reads and sets, and a panel field that the same runnable activates.
 */
package app.selnonor.service;

import android.os.Bundle;

import androidx.fragment.app.f_2;

import app.newride.NewRideFragment;
import app.ride.RideFragment;
import app.screens.LoggedOnFragment;
import app.trip.Ride;

import com.calneto.selnonor.SelnoNorActivity;

import panel.Panel;

import logging.Log2;

public final class ScreenNavigator {
    public static final ScreenNavigator instance = new ScreenNavigator();
    public int state;
    public Panel screen;

    public void showTrip(Ride trip, boolean isActive, boolean hideable) {
        Panel newFragment = NewRideFragment.newInstance(trip, isActive, hideable);
        showScreen(newFragment, true);
    }

    public void showDefault() {
        Panel loggedOn = new LoggedOnFragment();
        showScreen(loggedOn, true);
    }

    public void showTripDetails(Ride trip, boolean isActive, boolean hideable) {
        RideFragment panel = new RideFragment();
        Bundle args = new Bundle();
        // Arguments go into both the Bundle and the fields: the fields are available right away,
        // and the Bundle survives fragment re-creation.
        args.putSerializable("tripInfo", trip);
        args.putBoolean("isActive", isActive);
        args.putBoolean("hideable", hideable);
        panel.setArguments(args);
        panel.trip = trip;
        panel.isActive = isActive;
        panel.hideable = hideable;
        showScreen(panel, true);
    }

    public void showScreen(Panel screen, boolean animate) {
        SelnoNorActivity activity = SelnoNorActivity.instance;
        // When activityState is 1 the screen is dropped, not deferred.
        if (activity.activityState != 1) {
            activity.runOnUiThread(new f_2(this, animate, screen));
        }
    }

    public void updateScreen2() {
        Log2.log("[SystemState]", "updateScreen()");
        // Kind 1 makes the runnable activate the current panel instead of stepping the state.
        SelnoNorActivity.instance.runOnUiThread(new SystemStateRunnable(this, 1));
    }
}
