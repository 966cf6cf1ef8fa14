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
        signInWithRide();
        assertTrue(waitFor(() -> activity.getString(R.string.ride_approved).equals(text(R.id.home_status))));
        view(R.id.home_ride_details).performClick();
        assertTrue(waitForScreen(CurrentRideFragment.class));

        // approved: status, counts, time window, locations and the route's two markers
        assertTrue(waitForFrame("ApprovedFragment"));
        assertEquals(activity.getString(R.string.ride_approved), text(R.id.current_status));
        assertEquals(activity.getString(R.string.ride_has_been_approved), text(R.id.current_status_message));
        assertTrue(waitFor(() -> "1".equals(text(R.id.currentOnFootCount))));
        assertTrue(text(R.id.currentPickupDropoffTime), text(R.id.currentPickupDropoffTime).startsWith(activity.getString(R.string.pickupAfterString)));
        assertEquals("King St at Bay St\nGeneral Hospital", text(R.id.current_ride_locations));
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map() != null && new java.util.HashSet<>(ShadowSupportMapFragment.map().markerTitles())
                .equals(new java.util.HashSet<>(java.util.Arrays.asList(activity.getString(R.string.pick_up_at) + ":", activity.getString(R.string.drop_off_at))))));

        assertTrue(server.awaitPushConnection(10000));
        step(Symbol.wssRiderOnJourney, "CurrentTripFragment", activity.getString(R.string.scheduled) + " [" + RideServer.BUS + "]");
        step(Symbol.wssRiderPickingUp, "ComingSoonFragment", activity.getString(R.string.comingSoon) + " [" + RideServer.BUS + "]");
        server.pushRideState(rideId, Symbol.wssRiderJourneyGps);
        step(Symbol.wssRiderPickingUp, "BusFragment", activity.getString(R.string.busLocationString) + " [" + RideServer.BUS + "]");
        step(Symbol.wssRiderBoarding, "BoardingFragment", activity.getString(R.string.boardingString) + " [" + RideServer.BUS + "]");

        // boarding: the barcode button shows the ticket as a QR image
        view(R.id.boardingBarcodeButton).performClick();
        idle();
        ImageView qr = dialog().findViewById(R.id.barcodeImageId);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        dialog().dismiss();

        step(Symbol.wssRiderBoarded, "OnboardFragment", activity.getString(R.string.rideInProgress));
        step(Symbol.wssRiderAlighting, "AlightingFragment", activity.getString(R.string.arrived_at_destination));
        view(R.id.alightingBarcodeButton).performClick();
        idle();
        System.out.println("ALIGHTING DIALOG " + dialog());
        dialog().dismiss();
        step(Symbol.wssRiderAlighted, "AllDoneFragment", activity.getString(R.string.allDoneString));
    }

    private void step(Symbol event, String frame, String status) {
        server.pushRideState(rideId, event);
        assertTrue(event.name + " " + frameName(), waitForFrame(frame));
        System.out.println(event.name + " | " + text(R.id.current_status) + " | " + text(R.id.current_status_message)
                + " | " + text(R.id.currentPickupDropoffTime));
        assertEquals(status, text(R.id.current_status));
    }

    private String frameName() {
        Fragment f = shown() instanceof CurrentRideFragment ? ((CurrentRideFragment) shown()).currentFrame : null;
        return f == null ? null : f.getClass().getSimpleName();
    }

    private boolean waitForFrame(String name) {
        return waitFor(() -> name.equals(frameName()) && ((CurrentRideFragment) shown()).currentFrame.getView() != null);
    }
}
