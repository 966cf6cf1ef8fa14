/*
 * Books a ride the server refuses and checks that the refusal reaches the rider as a toast while
 * the new ride screen stays shown. The ride is set in the area without Saturday service, on a
 * Saturday at 10:30, with stop 901 at both ends.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.newride.NewRideFragment;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.map.ShadowSupportMapFragment;

public class NewRideNotAddedTest extends BookingTestBase {
    @Test
    public void theServersRefusalIsShown() {
        logIn();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        // Uptown has no service on Saturdays.
        ((NewRideFragment) shown()).serviceAreaSpinner.setSelection(1);
        // Lets the area change settle before the date is picked, so the date applies to the chosen
        // area.
        idle();
        pickDateTime(new LocalDate().plusWeeks(1).withDayOfWeek(DateTimeConstants.SATURDAY), 10, 30);
        ShadowSupportMapFragment.StandInMap map = openTransitMap(openSheet(R.id.newRideScreenFromButtonId));
        // Both ends use marker 901, so stops are not what gets the ride refused.
        tapMarker(map, "901");
        backToNewRide(R.id.transitStopsMapButtonId);
        map = openTransitMap(openSheet(R.id.newRideScreenToButtonId));
        tapMarker(map, "901");
        backToNewRide(R.id.transitStopsMapButtonId);
        view(R.id.newRideScreenAddRideButtonId).performClick();
        // Polls because the toast only appears once the server's reply has been handled.
        assertTrue(waitFor(() -> "There is no service at that time".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown() instanceof NewRideFragment);
    }
}
