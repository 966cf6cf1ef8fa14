package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import app.map.MapFragment;
import app.newride.NewRideFragment;

import org.joda.time.LocalDate;
import org.junit.Test;

import stub.map.ShadowSupportMapFragment;

public class AddressSearchMapTest extends BookingTestBase {
    @Test
    public void anAddressIsSearchedAndChosen() {
        logIn();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        pickDateTime(new LocalDate().plusDays(1), 10, 30);
        ShadowSupportMapFragment.StandInMap before = ShadowSupportMapFragment.map();
        openSheet(R.id.newRideScreenFromButtonId).addressButton.performClick();
        assertTrue(waitForScreen(MapFragment.class));
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map() != before));
        AutoCompleteTextView address = view(R.id.n3AddressEditId);
        address.setText("King St");
        waitFor(() -> address.getAdapter() != null && address.getAdapter().getCount() > 0);
        System.out.println("SUGG " + (address.getAdapter() == null ? null : address.getAdapter().getCount()) + " " + server.opcodes());
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(address.getAdapter());
        address.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        waitFor(() -> server.opcodes().contains("SelnoNorGeocode"));
        waitFor(() -> false);
        System.out.println("MARK " + ShadowSupportMapFragment.map().markerTitles() + " " + server.opcodes());
        view(R.id.n3SetButtonId).performClick();
        waitForScreen(NewRideFragment.class);
        System.out.println("FROM " + shown() + " " + text(R.id.newRideScreenFromButtonId));
    }
}
