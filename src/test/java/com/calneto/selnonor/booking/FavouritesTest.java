/*
 * Drives a favourite ride through the UI against the test server. A ride booked on the server is
 * saved from the rides list through the save dialog (CancelDialog kind 0, whose saveRide reply
 * opens the favourites screen). The favourite is then listed, refreshed, used to fill a new ride,
 * and deleted. Rotations in between check that the open dialogs close rather than linger in a
 * broken state.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Collections;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.favourites.FavouriteRideDialog;
import app.favourites.FavouritesFragment;
import app.newride.NewRideFragment;
import app.start.StartScreen;

import dialogs.CancelDialog;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;

public class FavouritesTest extends BookingTestBase {
    @Test
    public void aSavedRideIsListedBookedAndDeleted() throws Exception {
        logIn();
        // The ride is booked directly on the server for tomorrow at 10:00, so the future tab has a
        // row once the rides screen loads.
        server.bookRide("rider", "S1", "S2", ZonedDateTime.now(ZoneId.of("America/Toronto")).plusDays(1).withHour(10).withMinute(0));
        ((com.google.android.material.bottomnavigation.BottomNavigationView) view(R.id.navigation)).setSelectedItemId(R.id.nav_rides);
        assertTrue(waitForScreen(StartScreen.class));
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.futureTabRecyclerId); return r != null && r.getChildCount() > 0; }));
        RecyclerView rides = view(R.id.futureTabRecyclerId);
        // A booked ride is saved as a favourite from its row in the rides list.
        rides.getChildAt(0).findViewById(R.id.future_save).performClick();
        idle();
        // turning the device closes the save dialog; the row opens it again
        rotate();
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.futureTabRecyclerId); return r != null && r.getChildCount() > 0; }));
        // A re-created CancelDialog comes through the no-argument constructor with a null value,
        // and onCreate dismisses it, so any CancelDialog still listed must be on its way out.
        for (Fragment f : ((Fragment) shown()).getChildFragmentManager().getFragments()) assertTrue(f.isRemoving() || !(f instanceof CancelDialog));
        ((RecyclerView) view(R.id.futureTabRecyclerId)).getChildAt(0).findViewById(R.id.future_save).performClick();
        idle();
        CancelDialog save = null;
        // The rides tab shows the save dialog in its own fragment manager.
        for (Fragment f : ((Fragment) shown()).getChildFragmentManager().getFragments()) if (f instanceof CancelDialog) save = (CancelDialog) f;
        // nameField is only set for kind 0 in onViewCreated. The save click runs saveRide, which
        // sends AddFavouriteRideRequest with this name and dismisses the dialog.
        save.nameField.setText("Work");
        save.requireView().findViewById(R.id.saveRideSaveButton).performClick();
        // The list of opcodes is the failure message, so a failed wait shows which requests
        // reached the server.
        assertTrue(server.opcodes().toString(), waitForScreen(FavouritesFragment.class));
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.favouritesRecycler); return r != null && r.getChildCount() == 1; }));
        RecyclerView favs = view(R.id.favouritesRecycler);
        View row = favs.getChildAt(0);
        assertEquals("Work", ((TextView) row.findViewById(R.id.fav_name)).getText().toString());
        assertEquals("From: King St at Bay St", ((TextView) row.findViewById(R.id.rideFromPointId)).getText().toString());

        // Pull to refresh asks the server again.
        int asked = Collections.frequency(server.opcodes(), "SelnoNorGetFavouriteRides");
        SwipeRefreshLayout swipe = view(R.id.fav_swipe_container);
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection reads it
        // and calls onRefresh directly, as a pull gesture would. Setting refreshing first gives
        // the wait below a state to see cleared.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(waitFor(() -> !swipe.isRefreshing()));
        // Exactly one more favourites request shows that the refresh alone asked the server.
        assertEquals(asked + 1, Collections.frequency(server.opcodes(), "SelnoNorGetFavouriteRides"));

        // The row's book button opens the new ride filled in from the favourite.
        favs.getChildAt(0).findViewById(R.id.futureCancelButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        assertEquals("King St at Bay St", text(R.id.newRideScreenFromButtonId));
        assertEquals("Queen St at Yonge St", text(R.id.newRideScreenToButtonId));
        // The count saved with the favourite is carried into the new ride's count field.
        assertEquals("1", text(R.id.newRideScreenCountId));
        activity.onBackPressed();
        assertTrue(waitForScreen(FavouritesFragment.class));
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.favouritesRecycler); return r != null && r.getChildCount() == 1; }));

        // The row opens the favourite's dialog, which deletes it.
        ((RecyclerView) view(R.id.favouritesRecycler)).getChildAt(0).performClick();
        idle();
        // turning the device closes the favourite's dialog too
        rotate();
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.favouritesRecycler); return r != null && r.getChildCount() == 1; }));
        // Unlike the save dialog, the favourite's dialog lives in the activity's fragment manager,
        // so the search runs there.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) assertTrue(f.isRemoving() || !(f instanceof FavouriteRideDialog));
        ((RecyclerView) view(R.id.favouritesRecycler)).getChildAt(0).performClick();
        idle();
        FavouriteRideDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof FavouriteRideDialog) dialog = (FavouriteRideDialog) f;
        dialog.deleteButton.performClick();
        // Deleting is confirmed two ways: the delete request reaching the server, and the list
        // emptying once the reply is handled.
        assertTrue(waitFor(() -> server.opcodes().contains("SelnoNorDeleteFavouriteRide")
                && ((RecyclerView) view(R.id.favouritesRecycler)).getChildCount() == 0));
    }
}
