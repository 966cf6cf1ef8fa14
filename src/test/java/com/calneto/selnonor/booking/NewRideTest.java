/*
 * Walks the new ride screen from the home banner's add button through to a booked ride. Along the
 * way it checks that a past date is refused and that ASAP hides the date, time and direction. It
 * fills both ends from the transit stop map, first by tapping a marker and then by typing a stop
 * code. A rider count over the maximum is refused, and the valid booking sends an add request.
 * Home then lists the ride with an arrive-by time.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.newride.NewRideFragment;
import app.screens.LoggedOnFragment;
import app.sexp.SexpList;
import app.value.Symbol;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.map.ShadowSupportMapFragment;

public class NewRideTest extends BookingTestBase {
    @Test
    public void aNewRideIsAdded() {
        logIn();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        assertEquals(2, ((NewRideFragment) shown()).serviceAreaSpinner.getCount());

        // A past day is refused.
        view(R.id.dateTimeButton).performClick();
        idle();
        LocalDate yesterday = new LocalDate().minusDays(1);
        // The picker is found by its fragment tag, and its listener is called directly. Joda
        // months run 1 to 12 while the listener takes 0 to 11, hence the minus one.
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dp = (com.wdullaer.materialdatetimepicker.date.DatePickerDialog)
                activity.getSupportFragmentManager().findFragmentByTag("DatePickerdialog");
        dp.getOnDateSetListener().onDateSet(dp, yesterday.getYear(), yesterday.getMonthOfYear() - 1, yesterday.getDayOfMonth());
        assertEquals("The date is in the past", ShadowToast.getTextOfLatestToast());
        // The refused date is not kept, so the button text stays empty.
        assertEquals("", text(R.id.dateTimeButton));

        // ASAP hides the date, time and direction; off shows them again.
        ((CompoundButton) view(R.id.newRideScreenAsapSwitchId)).setChecked(true);
        idle();
        assertEquals(View.GONE, view(R.id.dateTimeButton).getVisibility());
        assertEquals(View.GONE, view(R.id.dropOffToggle).getVisibility());
        ((CompoundButton) view(R.id.newRideScreenAsapSwitchId)).setChecked(false);
        idle();
        assertEquals(View.VISIBLE, view(R.id.dateTimeButton).getVisibility());

        // Tomorrow at 10:30 is a valid time for the rest of the test.
        pickDateTime(new LocalDate().plusDays(1), 10, 30);
        // A drop-off ride: the time is when the rider is to arrive.
        view(R.id.dropOffToggle).performClick();
        idle();

        // From: a stop tapped on the transit stop map (the area's stops are its markers).
        ShadowSupportMapFragment.StandInMap map = openTransitMap(openSheet(R.id.newRideScreenFromButtonId));
        // Each of the area's three stops is a marker.
        assertEquals(3, map.markers.size());
        // Tapping marker 101 fills the code field with that code.
        tapMarker(map, "101");
        assertEquals("101", text(R.id.mapDialogCodeEditId));
        backToNewRide(R.id.transitStopsMapButtonId);
        assertEquals("King St at Bay St", text(R.id.newRideScreenFromButtonId));

        // To: a stop found by its code.
        openTransitMap(openSheet(R.id.newRideScreenToButtonId));
        ((EditText) view(R.id.mapDialogCodeEditId)).setText("102");
        // Looking up code 102 fills the search field with the stop's name.
        view(R.id.mapDialogShowImageId).performClick();
        assertEquals("Queen St at Yonge St", text(R.id.mapDialogSearchEditId));
        backToNewRide(R.id.transitStopsMapButtonId);
        assertEquals("Queen St at Yonge St", text(R.id.newRideScreenToButtonId));

        // More riders than the account's maximum (4) are refused and nothing is sent.
        ((EditText) view(R.id.newRideScreenCountId)).setText("9");
        // With 9 riders the add button shows a dialog, resets the count field to "0" and sends no
        // request.
        view(R.id.newRideScreenAddRideButtonId).performClick();
        idle();
        assertEquals("The most riders allowed is 4", dialogMessage());
        assertEquals("0", text(R.id.newRideScreenCountId));
        assertFalse(server.opcodes().contains("OdtRiderAddTripV2"));

        ((EditText) view(R.id.newRideScreenCountId)).setText("2");
        view(R.id.newRideScreenAddRideButtonId).performClick();
        assertTrue(waitFor(() -> shown() instanceof LoggedOnFragment));
        assertEquals("Ride added", ShadowToast.getTextOfLatestToast());
        // In the add request, positions 3 and 4 hold the from and to stops, 5 the rider count, and
        // 8 the direction ("DO" after the drop-off toggle).
        SexpList add = server.lastRequest(Symbol.selnoNorAddTripV2);
        assertEquals("S1", add.getStringAt(3));
        assertEquals("S2", add.getStringAt(4));
        assertEquals(2, (int) add.getIntegerAt(5));
        assertEquals("DO", add.getStringAt(8));
        // Home shows the ride with its arrive-by time.
        String before = activity.getString(R.string.dropoffBeforeString) + " ";
        // Polls until home has drawn the new ride, whose date line starts with the drop-off-before
        // label and a space.
        assertTrue(waitFor(() -> ((TextView) view(R.id.home_ride_date)).getText().toString().startsWith(before)));
    }
}
