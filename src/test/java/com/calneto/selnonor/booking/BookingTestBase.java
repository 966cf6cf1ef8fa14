package com.calneto.selnonor.booking;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.newride.NewRideFragment;
import app.quaratra.TransitStopMapFragment;
import app.screens.LoggedOnFragment;
import app.session.GlobalState;
import app.sheet.StopTypeSheet;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.joda.time.LocalDate;
import org.mockito.Mockito;
import org.mockito.invocation.Invocation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.map.ShadowSupportMapFragment;

/** Steps of the booking tests: sign in through the UI, fill the new-ride screen, pick stops on the maps. */
public abstract class BookingTestBase extends AppTestBase {
    /** Lets the main looper's clock move on too, so screen change animations end without waiting for them. */
    @Override
    protected void idle() {
        // Each call moves the clock 20 ms, so waitFor's loop lets time pass step by step.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    protected void logIn() {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        // No saved user, so the logged-out screen opens.
        launch();
        ((EditText) view(R.id.loggedOutScreenUsernameEditId)).setText("rider");
        ((EditText) view(R.id.loggedOutScreenPasswordEditId)).setText("Secret12");
        view(R.id.loggedOutScreenLoginButtonId).performClick();
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOnFragment.class));
        // The home screen asks for the service areas; the new-ride spinner lists them.
        assertTrue(waitFor(() -> GlobalState.vehicleInfo != null));
    }

    /** Picks the day and the time in the new-ride screen's pickers, as their OK buttons do. */
    protected void pickDateTime(LocalDate day, int hour, int minute) {
        view(R.id.dateTimeButton).performClick();
        idle();
        DatePickerDialog dp = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePickerdialog");
        // The picker callback's month counts from 0, Joda's from 1 to 12.
        dp.getOnDateSetListener().onDateSet(dp, day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        view(R.id.newRideTimeButton).performClick();
        idle();
        TimePickerDialog tp = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("TimePickerdialog");
        // Seconds are 0.
        tp.getOnTimeSetListener().onTimeSet(tp, hour, minute, 0);
        // The area's stops and POIs load for that time.
        assertTrue(waitFor(() -> GlobalState.getTimeSettings().status.f == 2 && !GlobalState.isNoTripStored()
                && GlobalState.dataStore.snapshot != null));
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Clicks From or To and returns the stop-type sheet it opens. */
    protected StopTypeSheet openSheet(int buttonId) {
        view(buttonId).performClick();
        idle();
        // The sheet is not in the fragment container, so it is searched among all fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof StopTypeSheet) return (StopTypeSheet) f;
        throw new AssertionError("No stop-type sheet");
    }

    /** Opens the transit stop map from the sheet and waits for its stop markers. */
    protected ShadowSupportMapFragment.StandInMap openTransitMap(StopTypeSheet sheet) {
        ShadowSupportMapFragment.StandInMap before = ShadowSupportMapFragment.map();
        sheet.transitButton.performClick();
        assertTrue(waitForScreen(TransitStopMapFragment.class));
        // A new map instance with markers on it means the stop map has loaded.
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map() != before && !ShadowSupportMapFragment.map().markers.isEmpty()));
        return ShadowSupportMapFragment.map();
    }

    /** Taps the marker with this title as the map's marker listener receives it. */
    protected void tapMarker(ShadowSupportMapFragment.StandInMap map, String title) {
        // indexOf gives -1 for an unknown title, and get then throws.
        Marker marker = map.markers.get(map.markerTitles().indexOf(title));
        GoogleMap.OnMarkerClickListener listener = null;
        // Read back from the mock's recorded calls; the last listener set wins.
        for (Invocation i : Mockito.mockingDetails(map.googleMap).getInvocations())
            if (i.getMethod().getName().equals("setOnMarkerClickListener")) listener = i.getArgument(0);
        assertNotNull(listener);
        listener.onMarkerClick(marker);
        idle();
    }

    /** The message of the dialog shown last. */
    protected String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // Trimmed, so callers compare without surrounding whitespace.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString().trim();
    }

    /** Sets To to the transit stop with this code, found on the stop map by its code. */
    protected void toStopByCode(String code) {
        openTransitMap(openSheet(R.id.newRideScreenToButtonId));
        ((EditText) view(R.id.mapDialogCodeEditId)).setText(code);
        view(R.id.mapDialogShowImageId).performClick();
        backToNewRide(R.id.transitStopsMapButtonId);
    }

    protected void backToNewRide(int setButtonId) {
        view(setButtonId).performClick();
        // Set returns to the new-ride screen.
        assertTrue(waitForScreen(NewRideFragment.class));
    }
}
