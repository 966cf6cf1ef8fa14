package com.calneto.selnonor.rides;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import app.screens.LoggedOnFragment;
import app.value.Symbol;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;

import org.robolectric.shadows.ShadowDialog;

/** A rider with rides booked on the stand-in, signed in through the logged-out screen. */
public abstract class RidesTestBase extends AppTestBase {
    /**
     * Id of the ride the latest booking made; every pushRideState call targets it.
     */
    protected String rideId;

    /** Books a ride from King St at Bay St to General Hospital, this many hours from now. */
    protected String book(int hours) {
        // The time is taken in a fixed zone. A negative hours value books a ride in the past.
        return server.bookRide("rider", "S1", "P1", ZonedDateTime.now(ZoneId.of("America/Toronto")).plusHours(hours));
    }

    /**
     * One ride an hour ahead, booked before sign-in so the first fetch already holds it.
     */
    protected void signInWithRide() {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        rideId = book(1);
        signIn();
    }

    protected void signIn() {
        launch();
        ((EditText) view(R.id.loggedOutScreenUsernameEditId)).setText("rider");
        ((EditText) view(R.id.loggedOutScreenPasswordEditId)).setText("Secret12");
        view(R.id.loggedOutScreenLoginButtonId).performClick();
        // On failure the message lists the requests sent, showing where sign-in stopped.
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOnFragment.class));
    }

    /**
     * Pushes a state of the ride from the home screen, then refreshes the home screen the push puts up:
     * once its refresh button is back, the app holds the server's current ride.
     */
    protected void pushAndRefresh(Symbol event) {
        Fragment home = shown();
        // Counted before the push, so the wait demands a current-ride fetch made after it.
        int asked = Collections.frequency(server.opcodes(), "SelnoNorGetCurrentTrip");
        server.pushRideState(rideId, event);
        assertTrue(waitFor(() -> shown() != home && shown() instanceof LoggedOnFragment
                && Collections.frequency(server.opcodes(), "SelnoNorGetCurrentTrip") > asked));
        view(R.id.home_refresh).performClick();
        // The refresh is done once its button is visible again.
        assertTrue(waitFor(() -> view(R.id.home_refresh).getVisibility() == View.VISIBLE));
    }

    /** The bottom bar's Rides tab: the future, past and cancelled ride lists (panel 5). */
    protected void showRides() {
        activity.bottomNav.findViewById(R.id.nav_rides).performClick();
        assertTrue(waitForScreen(app.start.StartScreen.class));
    }

    protected String text(int id) {
        TextView v = view(id);
        // Null when no view with this id is shown.
        return v == null ? null : v.getText().toString();
    }

    /** The text of every TextView under a list row, joined by " / ". */
    protected static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : allText(h.itemView);
    }

    /**
     * A TextView gives its text. A group joins its children, each followed by " / ", so two labels
     * "A" and "B" give "A / B / ". Any other view gives "".
     */
    protected static String allText(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                b.append(allText(((android.view.ViewGroup) v).getChildAt(i))).append(" / ");
        return b.toString();
    }

    /** Pulls a SwipeRefreshLayout down: calls the listener the screen set on it. */
    protected void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        // Reads the private field mListener by reflection. getDeclaredField throws
        // NoSuchFieldException if that name is absent from the layout's exact class.
        java.lang.reflect.Field f = layout.getClass().getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    protected static Dialog dialog() {
        // Null unless the latest dialog is still showing, so a dismissed dialog never counts.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks a button (DialogInterface.BUTTON_…) of the shown AlertDialog. */
    protected void clickDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(which).performClick();
        // Runs pending work so the click's effects are done before the caller checks them.
        idle();
    }
}
