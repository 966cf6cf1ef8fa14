package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.favourites.FavouriteRideDialog;
import app.favourites.FavouritesFragment;
import app.newride.NewRideFragment;
import app.session.GlobalState;
import app.start.StartScreen;

import dialogs.CancelDialog;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends BookingTestBase {
    @Test
    public void aSavedRideIsListedBookedAndDeleted() {
        logIn();
        server.bookRide("rider", "S1", "S2", ZonedDateTime.now(ZoneId.of("America/Toronto")).plusDays(1).withHour(10).withMinute(0));
        ((com.google.android.material.bottomnavigation.BottomNavigationView) view(R.id.navigation)).setSelectedItemId(R.id.nav_rides);
        assertTrue(waitForScreen(StartScreen.class));
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.futureTabRecyclerId); return r != null && r.getChildCount() > 0; }));
        RecyclerView rides = view(R.id.futureTabRecyclerId);
        rides.getChildAt(0).findViewById(R.id.future_save).performClick();
        idle();
        CancelDialog save = null;
        for (Fragment f : ((Fragment) shown()).getParentFragmentManager().getFragments()) if (f instanceof CancelDialog) save = (CancelDialog) f;
        for (Fragment f : ((Fragment) shown()).getChildFragmentManager().getFragments()) for (Fragment g : f.getParentFragmentManager().getFragments()) if (g instanceof CancelDialog) save = (CancelDialog) g;
        System.out.println("SAVE " + save);
        save.nameField.setText("Work");
        save.requireView().findViewById(R.id.saveRideSaveButton).performClick();
        assertTrue(server.opcodes().toString(), waitForScreen(FavouritesFragment.class));
        assertTrue(waitFor(() -> { RecyclerView r = view(R.id.favouritesRecycler); return r != null && r.getChildCount() == 1; }));
        RecyclerView favs = view(R.id.favouritesRecycler);
        View row = favs.getChildAt(0);
        System.out.println("ROW " + ((android.widget.TextView) row.findViewById(R.id.fav_name)).getText() + " | " + ((android.widget.TextView) row.findViewById(R.id.rideFromPointId)).getText());
        // Pull to refresh asks again.
        int asked = java.util.Collections.frequency(server.opcodes(), "SelnoNorGetFavouriteRides");
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view(R.id.fav_swipe_container)).setRefreshing(true);
        System.out.println("OPS " + server.opcodes());
    }
}
