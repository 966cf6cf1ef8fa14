/*
 * Follows a current ride's cancel paths as the server pushes ride states. The first case shows
 * that an approved ride pushed twice replaces the frame without adding back stack entries, and
 * that a confirmed cancel sends the request and goes back. The second case has the operator cancel
 * the ride while the confirm dialog is open, and the server's reply is a toast. The third case has
 * a missed pickup pushed while another tab is shown, and Back reveals the missed-stop frame and
 * then home. The helpers wait for home's approved status and for a named frame with its view in
 * place.
 */
package com.calneto.selnonor.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

import app.currentride.CurrentRideFragment;
import app.odt.trip.PlainEventInfo;
import app.odt.trip.RideMissedInfo;
import app.odt.trip.ScheduledRide;
import app.screens.LoggedOnFragment;
import app.session.GlobalState;
import app.value.Symbol;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CurrentRideCancelTest extends RidesTestBase {
    @Test
    public void cancelFromTheCurrentRideAndTheEndedFrames() throws Exception {
        signInWithRide();
        openCurrentRide();
        // Baseline back stack depth with the current ride open, used to show that pushes add no
        // entries and cancelling pops exactly one.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        // each pushed state shows the ride anew in place of the screen, not on top of it
        assertTrue(server.awaitPushConnection(10000));
        // Run twice so a repeat of the same state also replaces the shown fragment instead of
        // stacking.
        for (int i = 0; i < 2; i++) {
            Fragment before = shown();
            server.pushRideState(rideId, Symbol.wssRiderTripApproved);
            assertTrue(waitFor(() -> shown() != before) && waitForFrame("ApprovedFragment"));
            assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());
        }

        // approved: cancel asks first, sends the request, and the cancelled reply goes back to the
        // screen under the current ride
        view(R.id.currentCancelButton).performClick();
        idle();
        // The first click only asks for confirmation and sends nothing.
        assertTrue(!server.opcodes().contains("SelnoNorCancelTrip"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> server.opcodes().contains("SelnoNorCancelTrip")));
        // Position 2 of the cancel request holds the ride id.
        assertEquals(rideId, server.lastRequest(Symbol.selnoNorCancelTrip).getStringAt(2));
        assertTrue(waitForScreen(LoggedOnFragment.class));
        assertEquals(entries - 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // After the cancel the active trip info is a plain event rather than a scheduled ride.
        assertTrue(waitFor(() -> GlobalState.getActiveTripInfo() instanceof PlainEventInfo));

        // a ride cancelled by the operator while the rider confirms: the current ride shows it
        // cancelled, and the server's not-cancelled reply shows before going back
        rideId = book(2);
        // Refreshing home picks up the newly booked ride before it is opened.
        view(R.id.home_refresh).performClick();
        openCurrentRide();
        assertTrue(server.awaitPushConnection(10000));
        view(R.id.currentCancelButton).performClick();
        idle();
        // Held so the dialog can still be confirmed after the pushed state replaces the frame.
        DialogInterface confirm = dialog();
        server.pushRideState(rideId, Symbol.wssRiderCancelled);
        assertTrue(waitForFrame("RideCancelledFragment"));
        assertEquals(activity.getString(R.string.rideCancelledString), text(R.id.current_status));
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "This ride can't be cancelled".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitForScreen(LoggedOnFragment.class));

        // a missed pickup while the rider looks at another tab: Back shows the current ride's
        // missed-stop frame, and home shows the missed status
        rideId = book(3);
        // Pushed without opening the screen first: the active trip becomes a ScheduledRide, so the
        // details link can open the current ride.
        server.pushRideState(rideId, Symbol.wssRiderOnJourney);
        assertTrue(waitFor(() -> GlobalState.getActiveTripInfo() instanceof ScheduledRide));
        view(R.id.home_ride_details).performClick();
        assertTrue(waitForFrame("CurrentTripFragment"));
        activity.bottomNav.findViewById(R.id.nav_rides).performClick();
        assertTrue(waitForScreen(app.start.StartScreen.class));
        server.pushRideState(rideId, Symbol.wssRiderMissedPickUp);
        assertTrue(waitFor(() -> GlobalState.getActiveTripInfo() instanceof RideMissedInfo));
        // The missed-pickup push arrived while the rides tab was shown, so Back returns to the
        // current ride, now on its missed-stop frame.
        activity.onBackPressed();
        assertTrue(waitForFrame("MissedStopFragment"));
        assertEquals(activity.getString(R.string.missed_stop), text(R.id.current_status));
        assertEquals("King St at Bay St\nGeneral Hospital", text(R.id.current_ride_locations));
        activity.onBackPressed();
        // Polls because home refreshes its status after the second Back.
        assertTrue(waitFor(() -> activity.getString(R.string.missed_stop).equals(text(R.id.home_status))));
    }

    /**
     * Waits for home to report the ride approved, opens its details and waits for the approved
     * frame.
     */
    private void openCurrentRide() {
        assertTrue(waitFor(() -> activity.getString(R.string.ride_approved).equals(text(R.id.home_status))));
        view(R.id.home_ride_details).performClick();
        assertTrue(waitForFrame("ApprovedFragment"));
    }

    /**
     * Matches the current ride's frame by simple class name, and only once its view exists, so
     * view lookups after the wait find that frame's widgets. It is false while another screen is
     * shown.
     */
    private boolean waitForFrame(String name) {
        return waitFor(() -> {
            Fragment f = shown() instanceof CurrentRideFragment ? ((CurrentRideFragment) shown()).currentFrame : null;
            return f != null && f.getClass().getSimpleName().equals(name) && f.getView() != null;
        });
    }
}
