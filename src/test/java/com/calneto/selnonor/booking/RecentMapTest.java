/*
 * Picks a new ride's ends from the account's recent locations. A ride booked from stop S1 to place
 * P2 gives the recent list its two entries. Choosing the first entry marks a POI on the map and
 * fills To with the place's name. Choosing the second fills From with the stop's name.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.newride.NewRideFragment;
import app.recent.RecentMapFragment;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.joda.time.LocalDate;
import org.junit.Test;

import stub.map.ShadowSupportMapFragment;

public class RecentMapTest extends BookingTestBase {
    @Test
    public void aRecentLocationIsChosen() {
        logIn();
        // This booking is where the two recent locations come from.
        server.bookRide("rider", "S1", "P2", ZonedDateTime.now(ZoneId.of("America/Toronto")).plusDays(2));
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        pickDateTime(new LocalDate().plusDays(1), 10, 30);
        ShadowSupportMapFragment.StandInMap before = ShadowSupportMapFragment.map();
        openSheet(R.id.newRideScreenToButtonId).recentButton.performClick();
        assertTrue(waitForScreen(RecentMapFragment.class));
        // The account's recent locations (the booked ride's two ends, latest first) are listed.
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.recentRecyclerId); return r.getAdapter().getItemCount() == 2 && r.getChildCount() > 0; }));
        // The list is fetched from the server when the recent screen opens.
        assertTrue(server.opcodes().contains("SelnoNorGetRecentLocations"));
        RecyclerView list = view(R.id.recentRecyclerId);
        // Row 0 is the latest entry, which is the booked ride's destination.
        list.getChildAt(0).performClick();
        idle();
        // The chosen location is marked on the map.
        assertEquals("[POI]", ShadowSupportMapFragment.map().markerTitles().toString());
        backToNewRide(R.id.recentSetLocation);
        assertEquals("City Library", text(R.id.newRideScreenToButtonId));

        // A recent stop is shown by its name.
        openSheet(R.id.newRideScreenFromButtonId).recentButton.performClick();
        assertTrue(waitForScreen(RecentMapFragment.class));
        RecyclerView recent = view(R.id.recentRecyclerId);
        assertTrue(waitFor(() -> recent.getAdapter().getItemCount() == 2));
        // Scrolling makes sure row 1 has a bound view holder before it is clicked.
        recent.scrollToPosition(1);
        assertTrue(waitFor(() -> recent.findViewHolderForAdapterPosition(1) != null));
        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        backToNewRide(R.id.recentSetLocation);
        // Row 1 is the booked ride's S1 stop, shown by its stop name.
        assertEquals("King St at Bay St", text(R.id.newRideScreenFromButtonId));
    }
}
