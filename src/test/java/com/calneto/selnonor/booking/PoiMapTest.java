/*
 * Chooses a POI as a new ride's destination. The ride is set for tomorrow at 10:30, then the stop
 * type sheet's POI button opens the POI map. The test waits for that screen's new map to show the
 * area's two POIs as markers and picks one through the search field's suggestions. It then returns
 * the name to the To field.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import app.newride.NewRideFragment;
import app.poi.PoiMapFragment;
import app.sheet.StopTypeSheet;

import org.joda.time.LocalDate;
import org.junit.Test;

import stub.map.ShadowSupportMapFragment;

public class PoiMapTest extends BookingTestBase {
    @Test
    public void aPoiIsChosen() {
        logIn();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        pickDateTime(new LocalDate().plusDays(1), 10, 30);
        StopTypeSheet sheet = openSheet(R.id.newRideScreenToButtonId);
        // Saved so the wait below can tell when the POI screen has created its own map.
        ShadowSupportMapFragment.StandInMap before = ShadowSupportMapFragment.map();
        sheet.poiButton.performClick();
        assertTrue(waitForScreen(PoiMapFragment.class));
        // The area's POIs are the map's markers and the search field's suggestions.
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map() != before && ShadowSupportMapFragment.map().markers.size() == 2));
        AutoCompleteTextView search = view(R.id.poiSearchEditId);
        // No drop-down popup is on screen, so a ListView bound to the field's adapter is handed to
        // the item click listener as the source of the click.
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(search.getAdapter());
        int hospital = -1;
        // The last suggestion containing "Hospital" wins; with none, hospital stays -1.
        for (int i = 0; i < search.getAdapter().getCount(); i++)
            if (search.getAdapter().getItem(i).toString().contains("Hospital")) hospital = i;
        search.getOnItemClickListener().onItemClick(dropDown, null, hospital, hospital);
        idle();
        assertEquals("General Hospital", search.getText().toString());
        // The POI add button sends the chosen place back to the new ride screen.
        backToNewRide(R.id.poiAddButtonId);
        assertEquals("General Hospital", text(R.id.newRideScreenToButtonId));
    }
}
