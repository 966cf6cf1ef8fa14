package com.calneto.selnonor.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calneto.selnonor.R;

import app.currentride.CurrentRideFragment;
import app.newride.NewRideFragment;
import app.ride.cancelled.RideCancelledFragment;
import app.screens.LoggedOnFragment;
import app.value.Symbol;

import org.junit.Test;

import stub.server.RideServer;

/**
 * Home screen status, details link and bus code through every pushed state of one ride, then for a
 * cancelled ride and a missed one.
 */
public class HomeTest extends RidesTestBase {
    @Test
    public void homeShowsTheCurrentRideInEachState() throws Exception {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        signIn();

        // no ride: the banner with the site and the add button, and the no-ride message
        assertTrue(waitFor(() -> activity.getString(R.string.noRides).equals(text(R.id.home_status))));
        assertEquals(activity.getString(R.string.no_rides_booked), text(R.id.no_ride_message));
        // With no ride, the details link is hidden.
        assertEquals(View.GONE, view(R.id.home_ride_details).getVisibility());
        assertTrue(text(R.id.homeBannerText).length() > 0);
        assertEquals(View.VISIBLE, view(R.id.homeBannerAddRideButton).getVisibility());

        // refresh fetches the ride booked since: approved, with locations and the pickup window
        rideId = book(1);
        view(R.id.home_refresh).performClick();
        status(R.string.ride_approved);
        assertEquals("King St at Bay St\nGeneral Hospital", text(R.id.home_ride_locations));
        assertTrue(text(R.id.home_ride_date), text(R.id.home_ride_date).startsWith(activity.getString(R.string.pickupAfterString) + " "));
        // The bus code stays hidden until the ride reaches the scheduled state.
        assertEquals(View.GONE, view(R.id.home_bus_code).getVisibility());

        // a ride held for the operator's approval, then approved by a push
        server.holdForApproval(rideId);
        // Holding the ride changes only the server and nothing is pushed, so a refresh is needed
        // to see it.
        view(R.id.home_refresh).performClick();
        status(R.string.ride_not_approved);
        assertTrue(server.awaitPushConnection(10000));
        push(Symbol.wssRiderTripApproved, R.string.ride_approved);

        // each pushed state shows on the home screen
        push(Symbol.wssRiderUnassigned, R.string.scheduling);
        push(Symbol.wssRiderOnJourney, R.string.scheduled);
        assertEquals(RideServer.BUS, text(R.id.home_bus_code));
        assertEquals(View.VISIBLE, view(R.id.home_bus_code).getVisibility());
        push(Symbol.wssRiderPickingUp, R.string.comingSoon);
        push(Symbol.wssRiderBoarding, R.string.boardingString);
        assertEquals(activity.getString(R.string.vehicle_arrived_to_pickup, RideServer.BUS), text(R.id.no_ride_message));
        push(Symbol.wssRiderBoarded, R.string.onboard);
        push(Symbol.wssRiderAlighting, R.string.alightingString);
        push(Symbol.wssRiderAlighted, R.string.rideComplete);
        // Once the rider has alighted, home offers no details link.
        assertEquals(View.GONE, view(R.id.home_ride_details).getVisibility());

        // the ride done stays the current one until another is booked, and so does a cancelled one:
        // home still offers its details, which show it cancelled
        rideId = book(2);
        push(Symbol.wssRiderTripApproved, R.string.ride_approved);
        // Goes through pushAndRefresh because this push puts up a new home screen, which must be
        // refreshed before its details link is checked.
        pushAndRefresh(Symbol.wssRiderCancelled);
        assertEquals(View.VISIBLE, view(R.id.home_ride_details).getVisibility());
        view(R.id.home_ride_details).performClick();
        assertTrue(waitFor(() -> shown() instanceof CurrentRideFragment && ((CurrentRideFragment) shown()).currentFrame instanceof RideCancelledFragment));
        assertEquals(activity.getString(R.string.rideCancelledString), text(R.id.current_status));
        assertEquals("King St at Bay St\nGeneral Hospital", text(R.id.current_ride_locations));
        // Back from the details returns to home.
        view(R.id.current_back).performClick();
        assertTrue(waitForScreen(LoggedOnFragment.class));
        rideId = book(3);
        push(Symbol.wssRiderMissedPickUp, R.string.missed_stop);

        // the announcement button shows the server's announcement; the add button opens a new ride
        view(R.id.home_announcement).performClick();
        assertTrue(waitFor(() -> dialog() != null && allText(dialog().getWindow().getDecorView()).contains("Service runs as usual this week.")));
        dialog().dismiss();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
    }

    /**
     * Pushes a state for rideId and waits until home shows its status.
     */
    private void push(Symbol event, int status) {
        server.pushRideState(rideId, event);
        status(status);
    }

    private void status(int status) {
        String want = activity.getString(status);
        // Waits until home is shown and its status matches. The failure message gives the wanted
        // and the seen text.
        assertTrue(want + " / " + text(R.id.home_status), waitFor(() -> shown() instanceof LoggedOnFragment && want.equals(text(R.id.home_status))));
    }
}
