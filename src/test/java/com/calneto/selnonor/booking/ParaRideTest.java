/*
 * Signs in a para account that already has one booked ride, then books a second ride. It checks
 * the para fields of the new ride screen and picks the from address on the account address map.
 * After booking, it opens the first ride's details from the rides tab and checks that the payment
 * type and program are shown.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.addressmap.AddressMapFragment;
import app.newride.NewRideFragment;
import app.ride.RideFragment;
import app.screens.LoggedOnFragment;
import app.session.AppSession;
import app.sheet.StopTypeSheet;
import app.value.Symbol;

import com.google.android.material.tabs.TabLayout;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A para account: the new ride's para fields and account address map, and a ride's payment and program in its details. */
public class ParaRideTest extends BookingTestBase {
    @Test
    public void paraFieldsAddressMapAndRidePayment() {
        // With no saved session, launch() brings up the login fields filled in below.
        savedSession(null, null);
        server.addParaAccount("para", "Secret12");
        // The ride is booked an hour ahead in Toronto time before the app starts, so it already
        // exists at login. Its id is kept for the details check at the end.
        String rideId = server.bookRide("para", "S1", "P1", ZonedDateTime.now(ZoneId.of("America/Toronto")).plusHours(1));
        launch();
        ((EditText) view(R.id.loggedOutScreenUsernameEditId)).setText("para");
        ((EditText) view(R.id.loggedOutScreenPasswordEditId)).setText("Secret12");
        view(R.id.loggedOutScreenLoginButtonId).performClick();
        // On failure the message lists the opcodes the server received.
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOnFragment.class));
        // The home screen asks for the para account and its payment types, then shows the add button.
        assertTrue(waitFor(() -> view(R.id.homeBannerAddRideButton).getVisibility() == View.VISIBLE && AppSession.currentRide != null));

        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        NewRideFragment newRide = (NewRideFragment) shown();
        // A para account shows the para fields layout.
        assertEquals(View.VISIBLE, newRide.paraFieldsLayout.getVisibility());
        // The first status, second program and first payment type come from the para account's
        // data; the escort count defaults to 1.
        assertEquals("Ambulatory", newRide.paraStatusSpinner.getItemAtPosition(0).toString());
        assertEquals("Work program", newRide.paraAccountProgramSpinner.getItemAtPosition(1).toString());
        assertEquals(2, newRide.paraPaymentTypeSpinner.getCount());
        assertEquals("Voucher", newRide.paraPaymentTypeSpinner.getItemAtPosition(0).toString());
        assertEquals("1", text(R.id.newRideScreenEscortCount));

        // From: an account address picked on the address map.
        pickDateTime(new LocalDate().plusDays(1), 10, 30);
        StopTypeSheet sheet = openSheet(R.id.newRideScreenFromButtonId);
        // The stop type sheet offers the account address button for this account.
        assertEquals(View.VISIBLE, sheet.accountAddressButton.getVisibility());
        sheet.accountAddressButton.performClick();
        assertTrue(waitForScreen(AddressMapFragment.class));
        AddressMapFragment map = (AddressMapFragment) shown();
        assertEquals(2, map.spinner.getCount());
        // Choosing index 1 sets the map's selected address, whose description is checked next.
        map.spinner.setSelection(1);
        idle();
        assertEquals("100 King St W, Toronto", map.selectedAddress.description);
        // Confirming returns to the new ride screen with the address as the from value.
        view(R.id.addressMapButtonId).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        assertEquals("100 King St W, Toronto", text(R.id.newRideScreenFromButtonId));

        // Booked from the account address, to a stop found by its code.
        toStopByCode("102");
        view(R.id.newRideScreenAddRideButtonId).performClick();
        assertTrue(waitFor(() -> shown() instanceof LoggedOnFragment));
        assertEquals("Ride added", ShadowToast.getTextOfLatestToast());
        // An account address is sent as "A1" where a transit stop would send its stop id.
        assertEquals("A1", server.lastRequest(Symbol.selnoNorAddTripV2).getStringAt(3));

        // The first booked ride's details show its payment type and program.
        activity.bottomNav.findViewById(R.id.nav_rides).performClick();
        // The rides tab shows StartScreen, and tab 0 holds the future rides.
        assertTrue(waitForScreen(app.start.StartScreen.class));
        ((TabLayout) view(R.id.ridesTabLayout)).getTabAt(0).select();
        idle();
        RecyclerView list = view(R.id.futureTabRecyclerId);
        // Two rides are listed: the one booked before login and the one just added. The wait also
        // needs row 0 bound to a view holder before it is clicked.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(waitForScreen(RideFragment.class));
        // Row 0 is the ride booked before login, as its order number shows.
        assertEquals("Order: " + rideId, text(R.id.current_status));
        assertEquals(activity.getString(R.string.payment_type) + ": Voucher", text(R.id.rideInfoPaymentType));
        // Each line is its string resource label, a colon and the value.
        assertEquals(activity.getString(R.string.third_party_coverage) + ": MED", text(R.id.rideInfoAccountProgram));
    }
}
