/*
 * Follows one ride through every pushed state the current ride screen shows, from not approved to
 * all done. The ride starts at the area's third stop and is held for approval, so the first frame
 * is the not-approved one. Each step pushes a state, waits for the named frame and checks the
 * status line. At some steps the test also opens the QR barcode, stop count and next stops
 * dialogs. The helpers read the current frame's class name from the shown CurrentRideFragment.
 */
package com.calneto.selnonor.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

import app.currentride.CurrentRideFragment;
import app.ride.boarding.BoardingFragment;
import app.value.Symbol;

import org.junit.Test;

import stub.map.ShadowSupportMapFragment;
import stub.server.RideServer;

public class CurrentRideTest extends RidesTestBase {
    @Test
    public void currentRideFollowsThePushedStates() throws Exception {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        // from the area's third stop: two stops come before it
        rideId = server.bookRide("rider", "S3", "P1", java.time.ZonedDateTime.now(java.time.ZoneId.of("America/Toronto")).plusHours(1));
        // Holding approval makes the first state the not-approved frame, so the approval push can
        // be seen.
        server.holdForApproval(rideId);
        signIn();
        // Home must show the ride as not approved before its details are opened.
        assertTrue(waitFor(() -> activity.getString(R.string.ride_not_approved).equals(text(R.id.home_status))));
        view(R.id.home_ride_details).performClick();
        assertTrue(waitForScreen(CurrentRideFragment.class));

        // not approved yet, then approved by a push: status, counts, time window, locations and
        // the route's two markers
        assertTrue(waitForFrame("NotScheduledFutureFragment"));
        assertEquals(activity.getString(R.string.ride_not_approved), text(R.id.current_status));
        // Pushes sent before the screen's push connection is up would be lost to the test, so it
        // waits for that connection first.
        assertTrue(server.awaitPushConnection(10000));
        server.pushRideState(rideId, Symbol.wssRiderTripApproved);
        assertTrue(waitForFrame("ApprovedFragment"));
        assertEquals(activity.getString(R.string.ride_approved), text(R.id.current_status));
        assertEquals(activity.getString(R.string.ride_has_been_approved), text(R.id.current_status_message));
        // Polls because the on-foot count fills in after the approved frame appears.
        assertTrue(waitFor(() -> "1".equals(text(R.id.currentOnFootCount))));
        assertTrue(text(R.id.currentPickupDropoffTime), text(R.id.currentPickupDropoffTime).startsWith(activity.getString(R.string.pickupAfterString)));
        assertEquals("Front St at Union Station\nGeneral Hospital", text(R.id.current_ride_locations));
        // The route's two markers are compared as sets, so their order does not matter: the pickup
        // title with a colon, and the drop-off title.
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map() != null && new java.util.HashSet<>(ShadowSupportMapFragment.map().markerTitles())
                .equals(new java.util.HashSet<>(java.util.Arrays.asList(activity.getString(R.string.pick_up_at) + ":", activity.getString(R.string.drop_off_at))))));

        // From here the scheduled, coming-soon, bus and boarding status lines name the ride's bus
        // in brackets.
        step(Symbol.wssRiderOnJourney, "CurrentTripFragment", activity.getString(R.string.scheduled) + " [" + RideServer.BUS + "]");
        step(Symbol.wssRiderPickingUp, "ComingSoonFragment", activity.getString(R.string.comingSoon) + " [" + RideServer.BUS + "]");
        // coming soon: the stops before the pickup come from the server
        String away = activity.getString(R.string.stop_count_remaining, RideServer.BUS, 2);
        // The count of 2 matches the two stops before the third stop.
        assertTrue(waitFor(() -> away.equals(text(R.id.current_status_message))));
        // After a GPS push, the same picking-up state shows BusFragment where it showed
        // ComingSoonFragment before.
        server.pushRideState(rideId, Symbol.wssRiderJourneyGps);
        step(Symbol.wssRiderPickingUp, "BusFragment", activity.getString(R.string.busLocationString) + " [" + RideServer.BUS + "]");
        step(Symbol.wssRiderBoarding, "BoardingFragment", activity.getString(R.string.boardingString) + " [" + RideServer.BUS + "]");

        // boarding: the barcode button shows the ticket as a QR image
        view(R.id.boardingBarcodeButton).performClick();
        idle();
        ImageView qr = dialog().findViewById(R.id.barcodeImageId);
        // The ticket image is a bitmap drawn at run time.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        dialog().dismiss();

        step(Symbol.wssRiderBoarded, "OnboardFragment", activity.getString(R.string.rideInProgress));
        // On board, the time line switches to the estimated drop-off time.
        assertTrue(text(R.id.currentPickupDropoffTime).startsWith(activity.getString(R.string.estimated_dropoff_time)));

        // on board: the stop count and the next stops come from the server
        view(R.id.stopCountButton).performClick();
        String count = activity.getString(R.string.aboutNumberOfStopsString, 2);
        // allText gathers the dialog's text, and the count of 2 is the stops the server reports
        // before drop-off.
        assertTrue(waitFor(() -> dialog() != null && allText(dialog().getWindow().getDecorView()).contains(count)));
        dialog().dismiss();
        view(R.id.nextStopsButton).performClick();
        assertTrue(waitFor(() -> dialog() != null && allText(dialog().getWindow().getDecorView()).contains("Queen St at Yonge St")));
        dialog().dismiss();
        step(Symbol.wssRiderAlighting, "AlightingFragment", activity.getString(R.string.arrived_at_destination));
        view(R.id.alightingBarcodeButton).performClick();
        idle();
        // The alighting dialog's image is found by searching its views, not by id.
        assertTrue(hasBitmap(dialog().getWindow().getDecorView()));
        dialog().dismiss();
        step(Symbol.wssRiderAlighted, "AllDoneFragment", activity.getString(R.string.allDoneString));
    }

    /**
     * Depth-first search: an ImageView answers for itself, a ViewGroup is true as soon as any
     * child is. An ImageView without a bitmap gives false for its branch, and the search moves on
     * to its siblings.
     */
    private static boolean hasBitmap(android.view.View v) {
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() instanceof BitmapDrawable;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (hasBitmap(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /**
     * Pushes the event, then waits for the frame. On failure the message gives the event and the
     * frame actually shown, and the status line must match exactly.
     */
    private void step(Symbol event, String frame, String status) {
        server.pushRideState(rideId, event);
        assertTrue(event.name + " " + frameName(), waitForFrame(frame));
        assertEquals(status, text(R.id.current_status));
    }

    private String frameName() {
        // Null when another screen is shown or the current ride has no frame yet.
        Fragment f = shown() instanceof CurrentRideFragment ? ((CurrentRideFragment) shown()).currentFrame : null;
        return f == null ? null : f.getClass().getSimpleName();
    }

    private boolean waitForFrame(String name) {
        // The cast runs only after frameName() matched, which needs the shown fragment to be a
        // CurrentRideFragment. The view check makes sure the frame's widgets exist before they are
        // read.
        return waitFor(() -> name.equals(frameName()) && ((CurrentRideFragment) shown()).currentFrame.getView() != null);
    }
}
