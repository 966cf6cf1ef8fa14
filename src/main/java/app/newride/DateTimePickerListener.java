/*
 * Receives the date and time picked in the new-ride screen's dialogs and rejects choices already
 * in the past. Accepted values are stored in GlobalState's ride-time settings and mirrored on the
 * fragment's date and time buttons. After storing, each method asks GlobalState.buildRideTime for
 * the combined ride time and rolls the new value back if that throws IllegalArgumentException.
 * When the result is non-null, it reloads transit stops. The date and time checks cross-reference
 * each other, so whichever is picked second is validated against the first.
 */
package app.newride;

import android.text.format.DateUtils;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Date;

import logging.Log2;
import app.session.GlobalState;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public final class DateTimePickerListener implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    public final NewRideFragment host;

    public DateTimePickerListener(NewRideFragment newRideFragment) {
        this.host = newRideFragment;
    }

    @Override // com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The dialog reports months from zero and Joda counts from one, so monthOfYear 2 becomes
        // March.
        LocalDate localDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
        // Today itself passes; only earlier days are refused here.
        if (localDate.isBefore(new LocalDate())) {
            Log2.toast(SelnoNorActivity.instance.getString(R.string.date_in_past)).show();
            this.host.dateTimeButton.setText("");
            return;
        }
        if (GlobalState.getTimeSettings().time != null) {
            LocalTime endTime = GlobalState.getTimeSettings().time;
            // When a time is already set, today at a time less than a minute ahead is also
            // refused. At 09:30:20, a choice of 09:31 lies before 09:31:20 and fails.
            LocalDateTime selected = new LocalDateTime(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth(), endTime.getHourOfDay(), endTime.getMinuteOfHour());
            // Compare against the current moment shifted by one unit
            if (selected.isBefore(new LocalDateTime().plusMinutes(1))) {
                Log2.toast(SelnoNorActivity.instance.getString(R.string.date_in_past)).show();
                this.host.dateTimeButton.setText("");
                return;
            }
        }
        GlobalState.getTimeSettings().date = localDate;
        Date date = localDate.toDate();
        this.host.dateTimeButton.setText(DateUtils.formatDateTime(this.host.getActivity(), date.getTime(), 18));
        DateTime rideTime;
        try {
            rideTime = GlobalState.buildRideTime(GlobalState.getTimeSettings());
        } catch (IllegalArgumentException e) {
            Log2.toast(e.getMessage()).show();
            // Undoing the stored date keeps the settings and the button consistent after
            // buildRideTime rejects the combination.
            GlobalState.getTimeSettings().date = null;
            this.host.dateTimeButton.setText("");
            return;
        }
        if (rideTime != null) {
            NewRideFragment.loadTransitStops(GlobalState.getTimeSettings(), rideTime);
            // Unlike onTimeSet, a new date also discards the chosen pickup and drop-off. For the
            // time picker, the click handler that opens it clears them before the dialog is shown.
            if (GlobalState.getTimeSettings().hasLocations()) {
                GlobalState.getTimeSettings().clearLocations();
                Log2.debug("NewRide", "Clearing from/to buttons 3");
                this.host.clearLocationButtons();
            }
        }
    }

    @Override // com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Seconds from the dialog are ignored; only hour and minute are kept.
        LocalTime endTime = new LocalTime(hourOfDay, minute);
        if (GlobalState.getTimeSettings().date != null) {
            LocalDate localDateValue = GlobalState.getTimeSettings().date;
            LocalDateTime selected = new LocalDateTime(localDateValue.getYear(), localDateValue.getMonthOfYear(), localDateValue.getDayOfMonth(), endTime.getHourOfDay(), endTime.getMinuteOfHour());
            // Compare against the current moment shifted by one unit
            if (selected.isBefore(new LocalDateTime().plusMinutes(1))) {
                Log2.toast(SelnoNorActivity.instance.getString(R.string.time_in_past)).show();
                this.host.timeButton.setText("");
                return;
            }
        }
        GlobalState.getTimeSettings().time = endTime;
        // The "hh:mm aaa" pattern prints a 12-hour clock with a half-day marker, so 14:05 shows as
        // 02:05 PM (in an English locale) after the label prefix.
        this.host.timeButton.setText(SelnoNorActivity.instance.getString(R.string.timeColonString) + endTime.toString("hh:mm aaa"));
        DateTime rideTime;
        try {
            rideTime = GlobalState.buildRideTime(GlobalState.getTimeSettings());
        } catch (IllegalArgumentException e) {
            Log2.toast(e.getMessage()).show();
            GlobalState.getTimeSettings().time = null;
            this.host.timeButton.setText("");
            return;
        }
        if (rideTime == null) {
            return;
        }
        NewRideFragment.loadTransitStops(GlobalState.getTimeSettings(), rideTime);
    }
}
