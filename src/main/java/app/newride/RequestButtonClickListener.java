/*
 * Handles clicks on the new-ride screen's buttons, picking the action by type. Types 0 and 1
 * validate counts, date and time, and the chosen service area before opening a StopTypeSheet, for
 * pickup and drop-off respectively. Type 2 runs the full checks for booking a ride and either
 * shows an ASAP confirmation or calls NewRideFragment.submitRide. Type 3 opens the time picker and
 * any other type opens the date picker, both reporting to a DateTimePickerListener. Every branch
 * reads and writes the shared settings from GlobalState.getTimeSettings(), so values set by one
 * click, such as pickup mode, are what later clicks and dialogs see.
 */
package app.newride;

import java.util.concurrent.atomic.AtomicReference;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.cancel.DismissListener;
import app.gtfs.ScheduleEntry;
import app.sheet.StopTypeSheet;
import logging.Log2;
import app.odt.trip.ServiceArea;
import app.rider.model.TransitStopInfoRecord;
import app.session.AppSession;
import app.session.GlobalState;
import app.trip.LocationTokenSource;
import app.trip.RideTimeOptions;

import androidx.appcompat.app.AlertDialog;

import org.joda.time.LocalDate;
import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.HashMap;

public final class RequestButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Values 0 to 3 each have their own branch, and every other
     * value opens the date picker.
     */
    public final int type;
    public final NewRideFragment host;

    public RequestButtonClickListener(NewRideFragment newRideFragment, int type) {
        this.type = type;
        this.host = newRideFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int clickType = this.type;
        NewRideFragment newRideFragment = this.host;
        // Only type 0 uses this. It starts false, so a zero wheelchair count stores false.
        boolean wheelchairNeeded = false;
        switch (clickType) {
            case 0:
                // The validators run in turn, and the click ends at the first one that returns
                // false. This branch itself shows no message for that case.
                if (!NewRideFragment.validateRiderCount(newRideFragment.riderCountInput) || !newRideFragment.validateEscortCount(newRideFragment.escortCountInput) || !NewRideFragment.validateWheelchairCount(newRideFragment.wheelchairCountInput)) {
                    break;
                } else if (!newRideFragment.asapSwitch.isChecked() && (GlobalState.getTimeSettings().date == null || GlobalState.getTimeSettings().time == null)) {
                    SelnoNorActivity selnoNorActivity = SelnoNorActivity.instance;
                    String message = newRideFragment.getString(R.string.setDateTimeFirstString);
                    selnoNorActivity.getClass();
                    SelnoNorActivity.showMessage(message);
                } else {
                    androidx.appcompat.app.g_2 timeValidation = GlobalState.getTimeSettings().status;
                    // Any state other than 2 carries a message to show
                    if (timeValidation.f != 2) {
                        SelnoNorActivity selnoNorActivity2 = SelnoNorActivity.instance;
                        String validationMessage = (String) timeValidation.g_3;
                        selnoNorActivity2.getClass();
                        SelnoNorActivity.showMessage(validationMessage);
                    } else {
                        int selectedItemPosition = newRideFragment.serviceAreaSpinner.getSelectedItemPosition();
                        // A negative position means the spinner has no selection; Android reports
                        // that as -1.
                        if (selectedItemPosition < 0) {
                            SelnoNorActivity.instance.showMessageRes(R.string.noServiceAreaSelectedString);
                        } else {
                            // Pickup flow: marks the settings as pickup, then stores the chosen
                            // area's id and whether any wheelchair is needed. A wheelchairCount of
                            // 2 stores true; 0 stores false.
                            GlobalState.getTimeSettings().pickupMode = true;
                            ServiceAreaItem serviceAreaItem = (ServiceAreaItem) newRideFragment.serviceAreaAdapter.getItem(selectedItemPosition);
                            RideTimeOptions timeSettings = GlobalState.getTimeSettings();
                            timeSettings.pickupMode = true;
                            timeSettings.serviceAreaId = serviceAreaItem.id;
                            if (GlobalState.getTimeSettings().wheelchairCount > 0) {
                                wheelchairNeeded = true;
                            }
                            timeSettings.wheelchairNeeded = wheelchairNeeded;
                            NewRideFragment.validateWheelchairCount(newRideFragment.wheelchairCountInput);
                            ServiceArea serviceArea = serviceAreaItem.serviceArea;
                            // The sheet gets the area's isEnabled and isPriority flags, whether
                            // GlobalState reports no stored trip, and whether any point of
                            // interest is held in the data store's pois map. It is shown on the
                            // parent fragment manager with no tag.
                            new StopTypeSheet(serviceArea.isEnabled, serviceArea.isPriority, GlobalState.isNoTripStored(), !((HashMap) GlobalState.dataStore.pois).isEmpty()).show(newRideFragment.getParentFragmentManager(), (String) null);
                            break;
                        }
                    }
                }
                break;
            case 1:
                if (!NewRideFragment.validateRiderCount(newRideFragment.riderCountInput) || !newRideFragment.validateEscortCount(newRideFragment.escortCountInput) || !NewRideFragment.validateWheelchairCount(newRideFragment.wheelchairCountInput)) {
                    break;
                } else if (!newRideFragment.asapSwitch.isChecked() && (GlobalState.getTimeSettings().date == null || GlobalState.getTimeSettings().time == null)) {
                    // Same gate as type 0, but the message is shown through the activity's
                    // resource-id helper.
                    SelnoNorActivity.instance.showMessageRes(R.string.setDateTimeFirstString);
                } else {
                    androidx.appcompat.app.g_2 timeValidation2 = GlobalState.getTimeSettings().status;
                    if (timeValidation2.f != 2) {
                        SelnoNorActivity selnoNorActivity3 = SelnoNorActivity.instance;
                        String validationMessage2 = (String) timeValidation2.g_3;
                        selnoNorActivity3.getClass();
                        SelnoNorActivity.showMessage(validationMessage2);
                    } else {
                        int selectedItemPosition2 = newRideFragment.serviceAreaSpinner.getSelectedItemPosition();
                        if (selectedItemPosition2 < 0) {
                            SelnoNorActivity.instance.showMessageRes(R.string.noServiceAreaSelectedString);
                        } else {
                            // Drop-off flow: unlike type 0, the chosen ServiceAreaItem is kept on
                            // the fragment as selectedServiceArea. Its id and the wheelchair flag
                            // are not written into the settings.
                            GlobalState.getTimeSettings().pickupMode = false;
                            NewRideFragment newRideFragment2 = this.host;
                            newRideFragment2.selectedServiceArea = (ServiceAreaItem) newRideFragment2.serviceAreaAdapter.getItem(selectedItemPosition2);
                            NewRideFragment.validateWheelchairCount(newRideFragment.wheelchairCountInput);
                            // selectedServiceArea was assigned just above, so this reads the same
                            // item the spinner selected.
                            ServiceArea serviceArea2 = newRideFragment.selectedServiceArea.serviceArea;
                            new StopTypeSheet(serviceArea2.isEnabled, serviceArea2.isPriority, GlobalState.isNoTripStored(), !((HashMap) GlobalState.dataStore.pois).isEmpty()).show(newRideFragment.getParentFragmentManager(), (String) null);
                            break;
                        }
                    }
                }
                break;
            case 2:
                // Type 2 checks in a fixed order and stops at the first failure, showing each
                // problem through showErrorDialog. The order is: self-serve enabled, boarding
                // location, alighting location, then for non-ASAP rides the date and time.
                if (!AppSession.isSelfServeEnabled()) {
                    NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.notSelfServe));
                    break;
                } else if (GlobalState.getTimeSettings().fromLocation == null) {
                    NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.pleaseProvideWhereYouWantToBoardString));
                    break;
                } else if (GlobalState.getTimeSettings().toLocation == null) {
                    NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.pleaseProvideWhereYouWantToAlight));
                    break;
                } else {
                    // ASAP rides skip the date and time checks entirely, including the 365-day
                    // limit.
                    if (!GlobalState.getTimeSettings().asap) {
                        LocalDate rideDate = GlobalState.getTimeSettings().date;
                        if (rideDate == null) {
                            NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.pleaseProvideTheDayOfTheRideString));
                            break;
                        } else if (rideDate.isAfter(new LocalDate().plusDays(365))) {
                            NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.pleaseSelectADateWithin365DaysFromTodayString));
                            break;
                        } else if (GlobalState.getTimeSettings().time == null) {
                            NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.pleaseProvideTheTimeOfTheRideString));
                            break;
                        }
                    }
                    // Counts are validated again here, in rider, wheelchair, escort order; any
                    // failure ends the click.
                    if (NewRideFragment.validateRiderCount(newRideFragment.riderCountInput) && NewRideFragment.validateWheelchairCount(newRideFragment.wheelchairCountInput) && newRideFragment.validateEscortCount(newRideFragment.escortCountInput)) {
                        RideTimeOptions timeSettings2 = GlobalState.getTimeSettings();
                        // Riders and wheelchair users together must reach at least one; escorts
                        // are not part of this sum.
                        if (timeSettings2.wheelchairCount + timeSettings2.riderCount < 1) {
                            NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.pleaseCheckTheRiderCountString));
                            break;
                        } else {
                            // When AppSession.maxRiderCount is null, the cap is 20 in total.
                            // Otherwise the cap is maxRiderCount plus maxWheelchairCount, so
                            // limits of 4 and 2 refuse 3 riders with 4 wheelchairs (7 > 6).
                            if (AppSession.maxRiderCount == null) {
                                RideTimeOptions timeSettings3 = GlobalState.getTimeSettings();
                                if (timeSettings3.riderCount + timeSettings3.wheelchairCount > 20) {
                                    NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.tooManyRidersString));
                                    break;
                                }
                            } else {
                                RideTimeOptions timeSettings3 = GlobalState.getTimeSettings();
                                if (timeSettings3.riderCount + timeSettings3.wheelchairCount > AppSession.maxRiderCount.intValue() + AppSession.maxWheelchairCount.intValue()) {
                                    NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.tooManyRidersString));
                                    break;
                                }
                            }
                            RideTimeOptions timeSettings4 = GlobalState.getTimeSettings();
                            LocationTokenSource fromLocation = timeSettings4.fromLocation;
                            // A missing location would log as an empty name, though the earlier
                            // checks already require both to be set.
                            String name = fromLocation == null ? "" : fromLocation.getName();
                            LocationTokenSource toLocation = timeSettings4.toLocation;
                            String name2 = toLocation != null ? toLocation.getName() : "";
                            // Builds one debug line summarising the request, for example "Adding
                            // ride: [From: Main St][To: Library][ASAP][Onfoot Count:2][Wheelchair
                            // Count:0][Type: PICKUP]".
                            StringBuilder logLine = new StringBuilder("Adding ride: [From: ");
                            logLine.append(name);
                            logLine.append("][To: ");
                            logLine.append(name2);
                            logLine.append("]");
                            String whenPart;
                            if (!timeSettings4.asap) {
                                LocalDate rideDay = timeSettings4.date;
                                // Non-ASAP rides log the date as yyyy-MM-dd and the time on a
                                // 24-hour HH:mm clock.
                                whenPart = "[Date: " + DateTimeFormat.forPattern("yyyy-MM-dd").print(rideDay) + "][Time: " + timeSettings4.time.toString("HH:mm") + "]";
                            } else {
                                whenPart = "[ASAP]";
                            }
                            logLine.append(whenPart);
                            logLine.append("[Onfoot Count:");
                            logLine.append(timeSettings4.riderCount);
                            logLine.append("][Wheelchair Count:");
                            logLine.append(timeSettings4.wheelchairCount);
                            logLine.append("][Type: ");
                            MaterialButtonToggleGroup materialButtonToggleGroup = newRideFragment.pickUpDropOffToggleGroup;
                            // The drop-off button logs DROPOFF. Any other checked state, including
                            // none, logs PICKUP.
                            logLine.append(materialButtonToggleGroup.getCheckedButtonId() == R.id.dropOffToggle ? "DROPOFF" : "PICKUP");
                            logLine.append("]");
                            Log2.debug("MAP_DIALOG", logLine.toString());
                            // With any wheelchair user, both stops must be accessible. A stop is
                            // refused when it is a TransitStopInfoRecord with enabled false or a
                            // ScheduleEntry with accessible false. Any other kind of stop passes.
                            if (GlobalState.getTimeSettings().wheelchairCount > 0) {
                                LocationTokenSource pickupStop = GlobalState.getTimeSettings().fromLocation;
                                if (pickupStop instanceof TransitStopInfoRecord ? !((TransitStopInfoRecord) pickupStop).enabled : pickupStop instanceof ScheduleEntry ? !((ScheduleEntry) pickupStop).accessible : false) {
                                    // The click ends here without submitting the ride.
                                    Log2.toast(SelnoNorActivity.instance.getString(R.string.thePickupStopIsNotAccessibleString));
                                    return;
                                }
                                LocationTokenSource dropOffStop = GlobalState.getTimeSettings().toLocation;
                                if (dropOffStop instanceof TransitStopInfoRecord ? !((TransitStopInfoRecord) dropOffStop).enabled : dropOffStop instanceof ScheduleEntry ? !((ScheduleEntry) dropOffStop).accessible : false) {
                                    Log2.toast(SelnoNorActivity.instance.getString(R.string.theDropOffStopIsNotAccessibleString));
                                    return;
                                }
                            }
                            // Looks up the system ConnectivityManager. The click ends with a
                            // message if there is no active network or the network is neither
                            // connected nor connecting.
                            NetworkInfo activeNetworkInfo = ((ConnectivityManager) SelnoNorActivity.instance.getSystemService("connectivity")).getActiveNetworkInfo();
                            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                            if (!isConnected) {
                                SelnoNorActivity.instance.showMessageRes(R.string.internetNotAvailable);
                                break;
                            } else {
                                // For para sessions with program-restricted settings, both ends
                                // must pass RideTimeOptions.isInProgram; one failing stop is
                                // enough to refuse.
                                if (AppSession.isPara && timeSettings4.programRestricted && !(RideTimeOptions.isInProgram(timeSettings4.fromLocation) && RideTimeOptions.isInProgram(timeSettings4.toLocation))) {
                                    Log2.toast(SelnoNorActivity.instance.getString(R.string.program_location_error));
                                    return;
                                }
                                // ASAP rides get a confirmation dialog showing an estimated
                                // window. Scheduled rides go straight to
                                // NewRideFragment.submitRide.
                                if (GlobalState.getTimeSettings().asap) {
                                    LocalTime now = new LocalTime();
                                    String timeWindow;
                                    // Both windows start at now plus the area's minValue minutes.
                                    // With a stop tolerance, the window lasts that many minutes;
                                    // otherwise it lasts the area's maxValue. At 14:00 with
                                    // minValue 10 and tolerance 15, it spans 14:10 to 14:25; with
                                    // no tolerance and maxValue 20, it spans 14:10 to 14:30.
                                    if (GlobalState.getTimeSettings().getStopTolerance() != null) {
                                        Log2.debug("NewRide", "Using stop tolerance");
                                        // LocalTime wraps past midnight, so at 23:55 with minValue
                                        // 10 the window starts at 00:05.
                                        LocalTime windowStart = now.plusMinutes(timeSettings4.serviceAreaItem.serviceArea.minValue);
                                        DateTimeFormatter startFormatter = DateTimeFormat.shortTime();
                                        // shortTime() prints in the default locale's short time
                                        // style, so the text may read 2:10 PM rather than 14:10.
                                        String startText = startFormatter == null ? windowStart.toString() : startFormatter.print(windowStart);
                                        LocalTime windowEnd = now.plusMinutes(timeSettings4.getStopTolerance()).plusMinutes(timeSettings4.serviceAreaItem.serviceArea.minValue);
                                        DateTimeFormatter endFormatter = DateTimeFormat.shortTime();
                                        timeWindow = startText + " - " + (endFormatter == null ? windowEnd.toString() : endFormatter.print(windowEnd));
                                    } else {
                                        Log2.debug("NewRide", "No stop tolerance. Using SA tolerance.");
                                        LocalTime windowStart = now.plusMinutes(timeSettings4.serviceAreaItem.serviceArea.minValue);
                                        DateTimeFormatter startFormatter = DateTimeFormat.shortTime();
                                        String startText = startFormatter == null ? windowStart.toString() : startFormatter.print(windowStart);
                                        LocalTime windowEnd = now.plusMinutes(timeSettings4.serviceAreaItem.serviceArea.minValue).plusMinutes(timeSettings4.serviceAreaItem.serviceArea.maxValue);
                                        DateTimeFormatter endFormatter = DateTimeFormat.shortTime();
                                        timeWindow = startText + " - " + (endFormatter == null ? windowEnd.toString() : endFormatter.print(windowEnd));
                                    }
                                    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                                    // The window text becomes the format argument of the
                                    // asap_message string resource.
                                    String asapMessage = newRideFragment.getString(R.string.asap_message, timeWindow);
                                    confirmDialog.setMessage(asapMessage);
                                    confirmDialog.setPositiveButton(SelnoNorActivity.instance.getString(R.string.okString), new DismissListener(newRideFragment));
                                    confirmDialog.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(8));
                                    confirmDialog.show();
                                    break;
                                } else {
                                    NewRideFragment.submitRide();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 3: {
                long currentTimeMillis = System.currentTimeMillis();
                // The current instant is read through the UTC ISO chronology, and its fields seed
                // the picker's initial values.
                long utcMillis = ISOChronology.getInstanceUTC().getZone().getMillisKeepLocal(DateTimeZone.UTC, currentTimeMillis);
                Chronology fields = ISOChronology.getInstanceUTC();
                // Locations are cleared here, before the dialog opens and even if it is later
                // cancelled; DateTimePickerListener.onTimeSet does not clear them itself.
                if (GlobalState.getTimeSettings().hasLocations()) {
                    GlobalState.getTimeSettings().clearLocations();
                    Log2.debug("NewRide", "Clearing from/to buttons 2");
                    newRideFragment.clearLocationButtons();
                }
                // The final false asks the dialog for a 12-hour clock.
                TimePickerDialog.newInstance(new DateTimePickerListener(newRideFragment), fields.hourOfDay().get(utcMillis), fields.minuteOfHour().get(utcMillis), false).show(SelnoNorActivity.instance.getSupportFragmentManager(), "TimePickerdialog");
                break;
            }
            default: {
                long currentTimeMillis = System.currentTimeMillis();
                long utcMillis = ISOChronology.getInstanceUTC().getZone().getMillisKeepLocal(DateTimeZone.UTC, currentTimeMillis);
                Chronology fields = ISOChronology.getInstanceUTC();
                // Joda months run 1 to 12 but the dialog expects 0 to 11, so March (3) is passed
                // as 2. onDateSet adds the 1 back.
                DatePickerDialog.newInstance(new DateTimePickerListener(newRideFragment), fields.year().get(utcMillis), fields.monthOfYear().get(utcMillis) - 1, fields.dayOfMonth().get(utcMillis)).show(newRideFragment.requireActivity().getSupportFragmentManager(), "DatePickerdialog");
                break;
            }
        }
    }
}
