/*
 * Exercises the calendar screen under Robolectric, signing in and switching the bottom navigation
 * to the calendar. The test picks a service area in the spinner and then triggers a day click. It
 * then checks the dialog the day brings up, the server request behind it, and what its positive
 * button does. With no service that day the button only leaves a toast. On a day with service it
 * opens the new ride screen, with that day in the global time settings and on the date button.
 */
package com.calneto.selnonor.booking;

import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.newride.NewRideFragment;
import app.selnonor.ui.CalendarFragment;
import app.session.GlobalState;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;

import java.lang.reflect.Field;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CalendarTest extends BookingTestBase {
    @Test
    public void aDayShowsItsServiceAndBooksARide() throws Exception {
        logIn();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) view(R.id.navigation)).setSelectedItemId(R.id.nav_calendar);
        assertTrue(waitForScreen(CalendarFragment.class));
        Spinner areas = view(R.id.daysTabServiceAreaSpinnerId);
        // The spinner lists two service areas: index 1 is the area without Saturday service, index
        // 0 the one that runs every day.
        assertEquals(2, areas.getCount());

        // Uptown has no service on Saturdays.
        LocalDate saturday = new LocalDate().plusWeeks(1).withDayOfWeek(DateTimeConstants.SATURDAY);
        areas.setSelection(1);
        // Joda weeks run Monday to Sunday, so saturday falls 6 to 12 days ahead: from a Sunday,
        // plusWeeks(1) then Saturday gives 6 days later, from a Monday 12.
        clickDay(saturday);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // Kept so the second day click can be told apart, since the latest dialog stays this one
        // until another is shown.
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(server.opcodes().contains("SelnoNorGetServiceDay"));
        // The expected text uses Joda's medium date format of the same day, so it follows the
        // default locale the app formats with.
        assertEquals("There is no service on " + org.joda.time.format.DateTimeFormat.mediumDate().print(saturday), dialogMessage());
        ((AlertDialog) none).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Dismissing the no-service dialog with its positive button leaves a toast rather than
        // opening a booking.
        assertEquals("There is no service on this day.", ShadowToast.getTextOfLatestToast());

        // Downtown runs every day: the dialog shows the day's service, Book ride opens the new ride for that day.
        areas.setSelection(0);
        // Saturday plus two days is a Monday.
        LocalDate day = saturday.plusDays(2);
        clickDay(day);
        // Waits for a dialog other than the first one, because a stale latest dialog would make
        // the checks below read the wrong message.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != none));
        assertTrue(dialogMessage(), dialogMessage().contains("From: Midnight"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitForScreen(NewRideFragment.class));
        // Book ride carries the clicked day into the time settings read by the new ride screen.
        assertEquals(day, GlobalState.getTimeSettings().date);
        assertEquals(android.text.format.DateUtils.formatDateTime(activity, day.toDate().getTime(), 18), text(R.id.dateTimeButton));
    }

    /**
     * Reads the private calendarProperties field of CalendarView by reflection and calls its day
     * click listener directly with the day at local midnight, instead of tapping a cell. A renamed
     * field makes getDeclaredField throw and fails the test.
     */
    private void clickDay(LocalDate day) throws Exception {
        CalendarView calendar = view(R.id.calendarView);
        Field f = CalendarView.class.getDeclaredField("calendarProperties");
        f.setAccessible(true);
        ((CalendarProperties) f.get(calendar)).getOnDayClickListener().onDayClick(new EventDay(day.toDateTimeAtStartOfDay().toGregorianCalendar()));
        // Lets the listener's posted work run before the caller looks for a dialog.
        idle();
    }
}
