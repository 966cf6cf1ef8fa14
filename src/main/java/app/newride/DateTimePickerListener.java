package app.newride;

import android.text.format.DateUtils;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Date;

import app.chrono.Chronology;
import app.log.Log2;
import app.session.GlobalState;
import app.time.DateFields;
import app.time.DateValueException;
import app.time.DurationField;
import app.time.EndTime;
import app.time.LocalDateTimeValue;
import app.time.LocalDateValue;

/**
 * Handles both picker callbacks and writes the chosen date or time into the shared time settings.
 */
public final class DateTimePickerListener implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    public final NewRideFragment host;

    public DateTimePickerListener(NewRideFragment newRideFragment) {
        this.host = newRideFragment;
    }

    @Override // com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence +1.
        LocalDateValue localDate = new LocalDateValue(year, monthOfYear + 1, dayOfMonth);
        // A past day is rejected and the button cleared, leaving the stored date unchanged.
        if (localDate.isBefore(new LocalDateValue())) {
            Log2.toast(SelnoNorActivity.instance.getString(R.string.date_in_past)).show();
            this.host.dateTimeButton.setText("");
            return;
        }
        // When a time is already set, the combined moment must be at least one minute from now.
        if (GlobalState.getTimeSettings().time != null) {
            EndTime endTime = GlobalState.getTimeSettings().time;
            Chronology chronology = localDate.chronology;
            long localMillis = localDate.localMillis;
            LocalDateTimeValue selected = new LocalDateTimeValue(chronology.year().get(localMillis), chronology.monthOfYear().get(localMillis), chronology.dayOfMonth().get(localMillis), endTime.getHourOfDay(), endTime.getMinuteOfHour());
            // Compare against the current moment shifted by one unit
            LocalDateTimeValue now = new LocalDateTimeValue();
            Chronology nowChronology = now.chronology;
            DurationField stepField = nowChronology.minutes();
            long nowMillis = now.localMillis;
            long shiftedMillis = stepField.offset(nowMillis, 1);
            // The shifted value is used only when the offset actually moved the millis.
            if (selected.isBefore(shiftedMillis != nowMillis ? new LocalDateTimeValue(shiftedMillis, nowChronology) : now)) {
                Log2.toast(SelnoNorActivity.instance.getString(R.string.date_in_past)).show();
                this.host.dateTimeButton.setText("");
                return;
            }
        }
        // The date is stored before building the ride time because buildRideTime reads it from the
        // settings.
        GlobalState.getTimeSettings().date = localDate;
        Date date = localDate.toDate();
        this.host.dateTimeButton.setText(DateUtils.formatDateTime(this.host.getActivity(), date.getTime(), 18));
        DateFields rideTime;
        try {
            rideTime = GlobalState.buildRideTime(GlobalState.getTimeSettings());
        } catch (DateValueException e) {
            Log2.toast(e.getMessage()).show();
            // On failure the stored date is cleared so settings and button stay in step.
            GlobalState.getTimeSettings().date = null;
            this.host.dateTimeButton.setText("");
            return;
        }
        // A null ride time means the selection is incomplete, so no stops are loaded.
        if (rideTime != null) {
            NewRideFragment.loadTransitStops(GlobalState.getTimeSettings(), rideTime);
            if (GlobalState.getTimeSettings().hasLocations()) {
                // Picked locations depended on the previous date and are cleared.
                GlobalState.getTimeSettings().clearLocations();
                Log2.debug("NewRide", "Clearing from/to buttons 3");
                this.host.clearLocationButtons();
            }
        }
    }

    @Override // com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        EndTime endTime = new EndTime(hourOfDay, minute);
        // Mirrors onDateSet: a time is checked against now plus one minute only when a date is
        // already set.
        if (GlobalState.getTimeSettings().date != null) {
            LocalDateValue localDateValue = GlobalState.getTimeSettings().date;
            Chronology chronology = localDateValue.chronology;
            long localMillis = localDateValue.localMillis;
            LocalDateTimeValue selected = new LocalDateTimeValue(chronology.year().get(localMillis), chronology.monthOfYear().get(localMillis), chronology.dayOfMonth().get(localMillis), endTime.getHourOfDay(), endTime.getMinuteOfHour());
            // Compare against the current moment shifted by one unit
            LocalDateTimeValue now = new LocalDateTimeValue();
            Chronology nowChronology = now.chronology;
            DurationField stepField = nowChronology.minutes();
            long nowMillis = now.localMillis;
            long shiftedMillis = stepField.offset(nowMillis, 1);
            if (selected.isBefore(shiftedMillis != nowMillis ? new LocalDateTimeValue(shiftedMillis, nowChronology) : now)) {
                Log2.toast(SelnoNorActivity.instance.getString(R.string.time_in_past)).show();
                this.host.timeButton.setText("");
                return;
            }
        }
        GlobalState.getTimeSettings().time = endTime;
        this.host.timeButton.setText(SelnoNorActivity.instance.getString(R.string.timeColonString) + endTime.format("hh:mm aaa"));
        DateFields rideTime;
        try {
            rideTime = GlobalState.buildRideTime(GlobalState.getTimeSettings());
        } catch (DateValueException e) {
            Log2.toast(e.getMessage()).show();
            // The stored time is reverted on failure.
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
