/*
 * Books a ride from a typed address: the text brings server suggestions, the chosen one is
 * geocoded, marked on the map and set as From, then To is set by stop code and the booked ride
 * shows on the home screen.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import app.map.MapFragment;
import app.newride.NewRideFragment;
import app.screens.LoggedOnFragment;

import org.joda.time.LocalDate;
import org.junit.Test;

import stub.map.ShadowSupportMapFragment;

public class AddressSearchMapTest extends BookingTestBase {
    @Test
    public void anAddressIsSearchedAndChosen() {
        logIn();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        // pickDateTime waits until the area's stops and POIs load for tomorrow at 10:30.
        pickDateTime(new LocalDate().plusDays(1), 10, 30);
        // Kept so the wait below can tell when a new map was made for the address screen.
        ShadowSupportMapFragment.StandInMap before = ShadowSupportMapFragment.map();
        openSheet(R.id.newRideScreenFromButtonId).addressButton.performClick();
        assertTrue(waitForScreen(MapFragment.class));
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map() != before));
        AutoCompleteTextView address = view(R.id.n3AddressEditId);
        address.setText("Queen St");
        // The typed text asks the server for suggestions; the chosen one is geocoded and marked on the map.
        assertTrue(waitFor(() -> address.getAdapter() != null && address.getAdapter().getCount() == 3));
        // Stays -1 if no suggestion starts with the wanted street.
        int street = -1;
        for (int i = 0; i < address.getAdapter().getCount(); i++)
            if (address.getAdapter().getItem(i).toString().startsWith("200 Queen St W")) street = i;
        // The item listener expects the dropdown as parent, so a ListView sharing the adapter is
        // passed, as a real pick would.
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(address.getAdapter());
        address.getOnItemClickListener().onItemClick(dropDown, null, street, street);
        // The Address marker appears only once the chosen suggestion is geocoded.
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map().markerTitles().contains("Address")));
        assertTrue(server.opcodes().contains("SelnoNorGeocode"));
        backToNewRide(R.id.n3SetButtonId);
        // From shows the full geocoded address.
        assertEquals("200 Queen St W, Toronto, ON", text(R.id.newRideScreenFromButtonId));

        // Booked from there (to a stop found by its code): home shows the ride starting at that address.
        toStopByCode("102");
        view(R.id.newRideScreenAddRideButtonId).performClick();
        // Home lists the start and the destination on two lines.
        assertTrue(waitFor(() -> shown() instanceof LoggedOnFragment && "200 Queen St W, Toronto, ON\nQueen St at Yonge St".equals(text(R.id.home_ride_locations))));
    }
}
