package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ChoiceDialog;
import app.newride.NewRideFragment;
import app.session.GlobalState;

import org.joda.time.LocalDate;
import org.junit.Test;

import stub.map.ShadowSupportMapFragment;

public class TransitStopSearchTest extends BookingTestBase {
    @Test
    public void stopsAreFoundByNameAndNearAnAddress() {
        logIn();
        view(R.id.homeBannerAddRideButton).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        LocalDate weekday = new LocalDate().plusDays(1);
        while (weekday.getDayOfWeek() > 5) weekday = weekday.plusDays(1); // the second area runs on weekdays
        pickDateTime(weekday, 10, 30);
        ShadowSupportMapFragment.StandInMap map = openTransitMap(openSheet(R.id.newRideScreenFromButtonId));

        // Search by name: the area's stops are the search field's suggestions.
        AutoCompleteTextView search = view(R.id.mapDialogSearchEditId);
        assertEquals(3, search.getAdapter().getCount());
        choose(search, "Front St at Union Station");
        assertEquals("103", text(R.id.mapDialogCodeEditId));

        // Address search: a street asks the server, whose choice of addresses is offered in a dialog.
        AutoCompleteTextView address = view(R.id.mapDialogAddressEditId);
        address.setText("Queen St");
        assertTrue(waitFor(() -> address.getAdapter().getCount() == 3));
        choose(address, "Queen St W");
        assertTrue(waitFor(() -> choiceDialog() != null && choiceDialog().getView() != null));
        assertTrue(server.opcodes().contains("SelnoNorGeneralGeocode"));
        RecyclerView choices = choiceDialog().requireView().findViewById(R.id.choiceRecycler);
        assertTrue(waitFor(() -> choices.getChildCount() == 1));
        choices.getChildAt(0).performClick();
        idle();
        // The chosen address is marked on the map beside the stops.
        assertTrue(map.markerTitles().contains("Address"));
        assertEquals("200 Queen St W, Toronto", text(R.id.mapDialogAddressEditId));
        backToNewRide(R.id.transitStopsMapButtonId);
        assertEquals("Front St at Union Station", text(R.id.newRideScreenFromButtonId));

        // Another service area: its stops take the place of the first one's.
        ((NewRideFragment) shown()).serviceAreaSpinner.setSelection(1);
        idle();
        assertTrue(waitFor(() -> GlobalState.getTimeSettings().status.f == 2));
        openTransitMap(openSheet(R.id.newRideScreenFromButtonId));
        AutoCompleteTextView uptown = view(R.id.mapDialogSearchEditId);
        assertEquals(1, uptown.getAdapter().getCount());
        assertEquals("Yonge St at Eglinton Ave", uptown.getAdapter().getItem(0).toString());
    }

    /** Picks the suggestion with this text as the drop-down list hands it to the field's listener. */
    private void choose(AutoCompleteTextView field, String suggestion) {
        int at = -1;
        for (int i = 0; i < field.getAdapter().getCount(); i++)
            if (field.getAdapter().getItem(i).toString().equals(suggestion)) at = i;
        assertTrue(suggestion, at >= 0);
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, at, at);
        idle();
    }

    private ChoiceDialog choiceDialog() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ChoiceDialog) return (ChoiceDialog) f;
        return null;
    }
}
