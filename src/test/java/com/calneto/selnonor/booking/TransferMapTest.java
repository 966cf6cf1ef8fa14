/*
 * Checks choosing a transfer stop for a new ride's pick-up. The From sheet's transfer button opens
 * the map screen, whose route, stop and time spinners fill from the server's transfer-routes
 * reply. The map marks the selected stop. Setting it writes the route's label back to the From
 * button without changing the ride's day.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import app.newride.NewRideFragment;
import app.session.GlobalState;
import app.sheet.StopTypeSheet;

import identity.EntityId;

import org.joda.time.LocalDate;
import org.junit.Test;

import stub.map.ShadowSupportMapFragment;
import transfer.TransferMapFragment;

public class TransferMapTest extends BookingTestBase {
    @Test
    public void aTransferStopIsChosen() {
        logIn();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        // The day is set before the transfer so the last check can prove that picking a stop
        // leaves it unchanged.
        pickDateTime(new LocalDate().plusDays(1), 10, 30);
        String day = text(R.id.dateTimeButton);
        StopTypeSheet sheet = openSheet(R.id.newRideScreenFromButtonId);
        assertEquals(View.VISIBLE, sheet.transferButton.getVisibility());
        sheet.transferButton.performClick();
        assertTrue(waitForScreen(TransferMapFragment.class));
        // The server's GTFS reply fills the route, stop and time spinners; the chosen stop is the map's marker.
        assertTrue(waitFor(() -> { Spinner s = view(R.id.transferDialogTimeSpinnerId); return s.getAdapter() != null && s.getAdapter().getCount() > 0; }));
        Spinner routes = view(R.id.transferDialogRouteSpinnerId), stops = view(R.id.transferDialogStopSpinnerId), times = view(R.id.transferDialogTimeSpinnerId);
        // The server's reply holds one route with three stops and three times.
        assertEquals(1, routes.getAdapter().getCount());
        // the routes are kept under the server's route ids
        assertTrue(GlobalState.rideStateListener.entries.containsKey(new EntityId("504")));
        assertEquals(3, stops.getAdapter().getCount());
        // in the route's order, as the server lists them
        assertEquals("Queen St at Yonge St, King St at Bay St, Front St at Union Station",
                stops.getAdapter().getItem(0) + ", " + stops.getAdapter().getItem(1) + ", " + stops.getAdapter().getItem(2));
        assertEquals(3, times.getAdapter().getCount());
        // The map holds exactly one marker, titled with the stop the spinner has selected.
        assertEquals("[" + stops.getSelectedItem() + "]", ShadowSupportMapFragment.map().markerTitles().toString());
        assertTrue(server.opcodes().contains("SelnoNorGetTransferRoutes"));
        backToNewRide(R.id.transferDialogSetStopButtonId);
        // The From button shows a route label built from the route, not the chosen stop's street
        // name.
        assertEquals("King westbound(King)", text(R.id.newRideScreenFromButtonId));
        // the ride keeps the day it was set for
        assertEquals(day, text(R.id.dateTimeButton));
    }
}
