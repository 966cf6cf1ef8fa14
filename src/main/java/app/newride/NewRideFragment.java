/*
 * Runs a full-screen panel for booking a new ride. It collects the service area, from and to
 * locations, ASAP or a scheduled date and time, pickup or dropoff, rider, wheelchair and escort
 * counts, and, for para accounts, status, program and payment type. None of these values are kept
 * in the fragment; they live in the shared RideTimeOptions returned by
 * GlobalState.getTimeSettings(). onViewCreated looks up the widgets, and onResume (or onActivated
 * once a view exists) calls bindFields, which first copies a trip being rebooked into that shared
 * state and then pushes the state into the widgets and attaches their listeners. Static helpers
 * validate the count fields and write them back to the same state, which submitRide later reads to
 * build an AddRideRequest, while loadTransitStops queues requests that reload stop data for a
 * service area.
 */
package app.newride;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.r1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.cancel.DismissListener;
import app.cancel.ResultCallback;
import app.gtfs.ScheduleEntry;
import logging.Log2;
import app.model.IntTriple;
import app.lorrenia.RequestBuilder;
import app.lorrenia.StringToken;
import app.selnonor.state.AddRideRequest;
import app.selnonor.state.ServiceRequest;
import app.selnonor.state.SimpleGetRequest;
import app.account.AccountInfo;
import app.para.AccountProgram;
import app.para.PaymentType;
import app.para.SpinnerItem;
import app.rider.model.CurrentRideInfo;
import app.rider.model.DateTimeInfo;
import app.rider.model.RiderPoiInfo;
import app.rider.model.TransitStopInfo;
import app.rider.model.TransitStopInfoRecord;
import app.screens.NavigationClickListener;
import app.odt.trip.RideDetails;
import app.odt.trip.TripRecord;
import app.odt.trip.ServiceArea;
import app.session.AppSession;
import app.session.GlobalState;
import app.trip.Ride;
import app.trip.RideTimeOptions;
import app.trip.LocationTokenSource;
import app.util.BarcodeEncoder;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;
import com.wireoptional.opt.mobile.screens.widgets.NewRideSpinner;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import panel.Panel;

/**
 * Implements Panel so the activity can show this screen full screen under panel id 17. The widget
 * fields stay null until onViewCreated assigns them, so bindFields must run only after the view
 * exists.
 */
public class NewRideFragment extends Fragment implements Panel {
    public ImageButton topBarBackButton;
    public NewRideSpinner serviceAreaSpinner;
    public Button dateTimeButton;
    public MaterialButtonToggleGroup pickUpDropOffToggleGroup;
    public Button fromButton, toButton;
    public SwitchCompat asapSwitch;
    public EditText riderCountInput;
    public EditText wheelchairCountInput;
    public Button addRideButton;
    public Button timeButton;
    public TextView asapOffTimeTextView;
    public TextView asapOffDateTextView;
    public TextView wheelchairCountTextView;
    public EditText escortCountInput;
    public TextView escortCountTextView;
    public TextView asapLeadTimeTextView;
    public ConstraintLayout paraFieldsLayout;
    public NewRideSpinner paraStatusSpinner;
    public NewRideSpinner paraAccountProgramSpinner;
    public NewRideSpinner paraPaymentTypeSpinner;
    public View paraDivider; // Divider displayed along with the para fields layout
    public Button pickUpToggle;
    public Button dropOffToggle;
    /**
     * Trip whose details are copied into the form. newInstance sets it, and bindFields clears it
     * at the end of the rebooking block, so the copy is applied on the first bind only and later
     * binds keep the user's edits.
     */
    public Ride rebookingTripInfo;
    /**
     * Set to true only by newInstance when a trip to rebook is supplied.
     */
    public boolean rebooking = false;
    /**
     * When true, the rebooked trip's from and to locations are swapped before being stored.
     */
    public boolean switchStops;
    /**
     * When true, the rebooked ride takes its date from the trip's calendarDate and ASAP is turned
     * off.
     */
    public boolean fromCalendar;
    public ArrayAdapter serviceAreaAdapter;
    /**
     * Kept as a field so the payment adapter built in bindFields stays reachable after the bind;
     * it is replaced on each para bind.
     */
    public StripedSpinnerAdapter paymentAdapter;
    /**
     * Assigned only when bindFields finds the stored service area in the spinner list; otherwise
     * it keeps whatever it held before.
     */
    public ServiceAreaItem selectedServiceArea;
    /**
     * onStop removes any pending setServiceAreaTask posts from this handler.
     */
    public final Handler handler = new Handler();

    /**
     * Run after the service area was taken from the rebooked trip's location.
     */
    public final ServiceAreaSelector setServiceAreaTask = new ServiceAreaSelector(13, this);

    /**
     * Each construction queues a SimpleGetRequest(10), and that includes instances the framework
     * recreates, not only those made through newInstance.
     */
    public NewRideFragment()
    {
        super();

        SelnoNorActivity.instance.queueRequest(new SimpleGetRequest(10));
    }

    /**
     * With a null tripInfo this returns a fragment with no arguments, and the form then starts
     * from whatever the shared time settings already hold. Otherwise the trip and both flags go
     * into the argument bundle and are also set directly on the fields, because bindFields reads
     * the fields rather than the bundle.
     */
    public static NewRideFragment newInstance(final Ride tripInfo, boolean switchStops, boolean fromCalendar)
    {
        final NewRideFragment ret = new NewRideFragment();

        if (tripInfo != null)
        {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("rebookingTripInfo", tripInfo);
            bundle.putSerializable("switchStops", switchStops);
            bundle.putSerializable("fromCalendar", fromCalendar);

            ret.setArguments(bundle);
            ret.rebookingTripInfo = tripInfo;
            ret.rebooking = true;
            ret.switchStops = switchStops;
            ret.fromCalendar = fromCalendar;
        }

        return ret;
    }
    /**
     * Sets a "one moment" status on the shared time settings and queues two ServiceRequest objects
     * for state.serviceArea with the given date. The two requests differ in their last argument
     * (1, then 0) and in the centre and token they carry.
     */
    public static void loadTransitStops(final RideTimeOptions state, DateTime dateTriple)
    {
        // With no trip stored, both requests go out with a null centre and token, and the method
        // returns early.
        if (GlobalState.isNoTripStored())
        {
            Log2.info("NewRide", "No transit stops stored.");

            GlobalState.getTimeSettings().status = new androidx.appcompat.app.g_2(1, SelnoNorActivity.instance.getString(R.string.oneMomentString));

            SelnoNorActivity.instance.queueRequest(new ServiceRequest(state.serviceArea, null, null, dateTriple, 1));
            SelnoNorActivity.instance.queueRequest(new ServiceRequest(state.serviceArea, null, null, dateTriple, 0));
            return;
        }

        // Otherwise the first request takes its centre and token from firstTimeSetup's body and
        // builder, and the second takes them from dataStore. The casts require those fields to
        // hold an IntTriple and a StringToken, or a ClassCastException is thrown.
        RequestBuilder areaConfig = GlobalState.firstTimeSetup;

        Log2.info("NewRide", "Old Service Area = " + areaConfig.builder);
        Log2.info("NewRide", "New Service Area = " + state.serviceArea);

        // Stop and shelter data are reloaded for the selected service area.
        GlobalState.getTimeSettings().status = new androidx.appcompat.app.g_2(1, SelnoNorActivity.instance.getString(R.string.oneMomentString));

        SelnoNorActivity.instance.queueRequest(new ServiceRequest(state.serviceArea, (IntTriple) areaConfig.body, (StringToken) areaConfig.builder, dateTriple, 1));
        SelnoNorActivity.instance.queueRequest(new ServiceRequest(state.serviceArea, (IntTriple) GlobalState.dataStore.center, (StringToken) GlobalState.dataStore.serviceAreaToken, dateTriple, 0));
    }
    /**
     * Builds the ride request entirely from the shared time settings, so every field validator
     * must already have written its value there. state.serviceArea is read without a null check
     * and must be set first.
     */
    public static void submitRide() {
        final RideTimeOptions state = GlobalState.getTimeSettings();

        // The progress dialog is shown before the request is sent and is passed to the
        // ResultCallback together with 3.
        final androidx.appcompat.app.AlertDialog pd = BarcodeEncoder.showProgressDialog(SelnoNorActivity.instance.getString(R.string.addingRideString));

        // Optional para selections become null when nothing has been chosen, and a null location
        // likewise gives a null token below.
        String accountProgram = state.accountProgram != null ? state.accountProgram.value : null;
        String paraStatus = state.selectedItem != null ? state.selectedItem.value : null;

        SelnoNorLocationToken toToken = state.toLocation == null ? null : state.toLocation.getToken();
        SelnoNorLocationToken fromToken = state.fromLocation == null ? null : state.fromLocation.getToken();
        // pickUp is encoded as 2 for pickup and 1 for dropoff, and its negation is passed as a
        // separate flag. A trip id is sent for a location only when that location is a
        // ScheduleEntry; for example, a ScheduleEntry as the from location with a stop as the to
        // location sends the from location's tripId and null.
        SelnoNorActivity.instance.sendRequestWithCallback(
                new AddRideRequest(
                        state.serviceArea.value,
                        fromToken,
                        toToken,
                        GlobalState.getTimeSettings().asap,
                        GlobalState.getTimeSettings().date,
                        state.time,
                        state.riderCount,
                        state.wheelchairCount,
                        state.pickUp ? 2 : 1,
                        GlobalState.getTimeSettings().fromLocation instanceof ScheduleEntry ?
                                ((ScheduleEntry) GlobalState.getTimeSettings().fromLocation).tripId : null,
                        GlobalState.getTimeSettings().toLocation instanceof ScheduleEntry ?
                                ((ScheduleEntry) GlobalState.getTimeSettings().toLocation).tripId : null,
                        !state.pickUp,
                        accountProgram,
                        paraStatus,
                        state.paymentType,
                        state.escortCount
                ),
                new ResultCallback(pd, 3)
        );

    }
    /**
     * Returns true and stores the count when the text is blank or a whole number within the limit.
     * Returns false and resets both the state and the field to 0 when the number is over the limit
     * or cannot be parsed. Only an upper bound is checked.
     */
    public static boolean validateRiderCount(EditText riderCountInput) {
        String val = riderCountInput.getText().toString();
        // Blank or whitespace-only text counts as a valid zero and takes the else branch.
        if (!"".equals(val.trim())) {
            Log2.debug("NewRide", "The onfoot count string is [" + val + "]");

            try {
                // The text is trimmed before parsing, so " 5 " is accepted as 5.
                int value = Integer.parseInt(val.trim());
                // A configured maxRiderCount replaces the built-in limit of 20 instead of adding
                // to it. For example, with a max of 4, "6" shows the max dialog and returns false,
                // while with no max set, "21" fails and "20" passes.
                if (AppSession.maxRiderCount != null) {
                    if (value > AppSession.maxRiderCount) {
                        NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.maxRiderIs, AppSession.maxRiderCount));
                        GlobalState.getTimeSettings().riderCount = 0;
                        // Clear invalid input from EditText field
                        riderCountInput.setText("0");
                        return false;
                    }
                } else if (value > 20) {
                    SelnoNorActivity.instance.showMessageRes(R.string.tooManyRidersString);
                    GlobalState.getTimeSettings().riderCount = 0;
                    // Clear invalid input from EditText field
                    riderCountInput.setText("0");
                    return false;
                }
                GlobalState.getTimeSettings().riderCount = value;
                return true;
            } catch (NumberFormatException e) {
                SelnoNorActivity.instance.showMessageRes(R.string.tooManyRidersString);
                GlobalState.getTimeSettings().riderCount = 0;
                riderCountInput.setText("0");
                return false;
            }
        } else {
            GlobalState.getTimeSettings().riderCount = 0;
            // Clear invalid input from EditText field
            riderCountInput.setText("0");
            return true;
        }
    }
    /**
     * Follows the same rules as validateRiderCount, but against maxWheelchairCount, falling back
     * to 20, and writes to wheelchairCount.
     */
    public static boolean validateWheelchairCount(EditText wheelchairCountInput) {
        String val = wheelchairCountInput.getText().toString();
        if (!"".equals(val.trim())) {
            Log2.debug("NewRide", "The wheelchair count string is [" + val + "]");

            try {
                int value = Integer.parseInt(val);
                if (AppSession.maxWheelchairCount != null) {
                    if (value > AppSession.maxWheelchairCount) {
                        NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.maxWheelchairIs, AppSession.maxWheelchairCount));
                        GlobalState.getTimeSettings().wheelchairCount = 0;
                        // Clear invalid input from EditText field
                        wheelchairCountInput.setText("0");
                        return false;
                    }
                } else if (value > 20) {
                    SelnoNorActivity.instance.showMessageRes(R.string.tooManyWheelchairRidersString);
                    GlobalState.getTimeSettings().wheelchairCount = 0;
                    // Clear invalid input from EditText field
                    wheelchairCountInput.setText("0");
                    return false;
                }
                GlobalState.getTimeSettings().wheelchairCount = value;
                return true;
            } catch (NumberFormatException e) {
                SelnoNorActivity.instance.showMessageRes(R.string.tooManyWheelchairRidersString);
                GlobalState.getTimeSettings().wheelchairCount = 0;
                wheelchairCountInput.setText("0");
                return false;
            }
        } else {
            GlobalState.getTimeSettings().wheelchairCount = 0;
            // Clear invalid input from EditText field
            wheelchairCountInput.setText("0");
            return true;
        }
    }
    /**
     * Builds a modal dialog through the activity instance with the error title, the given message
     * and a single OK button wired to DismissListener(6).
     */
    public static void showErrorDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
        final String title = SelnoNorActivity.instance.getString(R.string.errorString);

        // Set the title and message
        builder.setTitle(title);
        builder.setMessage(message);
        // Add the buttons
        builder.setPositiveButton(R.string.okString, new DismissListener(6));

        // Show the dialog
        builder.show();
    }
    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final int getPanelId() {
        return 17;
    }

    /**
     * Rebinds only when a view exists; before that the widget fields are still null and bindFields
     * would fail.
     */
    @Override
    public final void onActivated(SelnoNorActivity activity) {
        if (getView() != null) {
            bindFields();
        }
    }

    @Override
    public final String getTitle() {
        return "N0 NewRide";
    }
    /**
     * The order of steps matters. The para spinners are set up first, then a rebooked trip is
     * copied into the shared state, and only after that do the widgets read the state, so rebooked
     * values appear on screen. Each restored widget gets its value before its listener is
     * attached, so that restore is not reported to the listener created in this call. The method
     * runs on every resume.
     */
    public final void bindFields() {
        Log2.info("NewRide", "NewRide activate");
        topBarBackButton.setOnClickListener(new NavigationClickListener(17));

        // PARA FIELDS ----------------------------------
        Log2.debug("NewRide", "setParaFields");
        // The para widgets are shown and filled only for para sessions; when isPara is false their
        // visibility is not changed here.
        if (AppSession.isPara) {
            paraFieldsLayout.setVisibility(View.VISIBLE);
            paraDivider.setVisibility(View.VISIBLE);
            // The raw value is cast to a list of SpinnerItem, and the same list backs the adapter
            // and the selection listener, so positions line up between them.
            ArrayList<SpinnerItem> paraList = (ArrayList<SpinnerItem>) AppSession.currentRide.paraStatuses.value;
            // Create adapter with striped items
            StripedSpinnerAdapter statusAdapter = new StripedSpinnerAdapter(this, getActivity(), paraList, 0);
            statusAdapter.setDropDownViewResource(R.layout.spinner_multi_dropdown_item);
            paraStatusSpinner.setAdapter(statusAdapter);
            // Restores the saved status by comparing value strings, and the first match wins. For
            // example, a saved value equal to the third item's value selects position 2.
            if (GlobalState.getTimeSettings().selectedItem != null) {
                int pos = -1;
                for (int i = 0; i < paraList.size(); i++) {
                    String item = paraList.get(i).value;
                    String savedTimeSlot = GlobalState.getTimeSettings().selectedItem.value;
                    if (item.equals(savedTimeSlot)) {
                        pos = i;
                        Log2.debug("#@!", item + " equals " + savedTimeSlot);
                        break;
                    }
                }
                paraStatusSpinner.setSelection(pos);
                Log2.debug("#@!", "pos = " + pos);
            }
            paraStatusSpinner.setOnItemSelectedListener(
                    new SpinnerSelectionListener(this, paraList, 0));

            // Setup para account program spinner
            ArrayList<AccountProgram> accountProgramList = (ArrayList<AccountProgram>) AppSession.currentRide.programs.value;
            // Create adapter with striped items
            StripedSpinnerAdapter adapter = new StripedSpinnerAdapter(this, getActivity(), accountProgramList, 1);
            adapter.setDropDownViewResource(R.layout.spinner_multi_dropdown_item);
            paraAccountProgramSpinner.setAdapter(adapter);
            if (GlobalState.getTimeSettings().accountProgram != null) {
                Log2.debug("NewRide", "accountProgram size: " + accountProgramList.size());
                int pos = -1;
                for (int i = 0; i < accountProgramList.size(); i++) {
                    AccountProgram item = accountProgramList.get(i);
                    String program = item.value;
                    String name = GlobalState.getTimeSettings().accountProgram.value;
                    if (program.equals(name)) {
                        pos = i;
                        Log2.debug("NewRide", "Program spinner: " + program + " equals " + name + " Program name: " + GlobalState.getTimeSettings().accountProgram.name);
                        break;
                    }
                }
                paraAccountProgramSpinner.setSelection(pos);
                Log2.debug("NewRide", "Program spinner pos = " + pos);
            }
            paraAccountProgramSpinner.setOnItemSelectedListener(new r1_2(2, accountProgramList));
            // The payment adapter is built from the PaymentType value strings rather than the
            // objects, because state.paymentType is stored as a plain String and compared against
            // item.value.
            ArrayList<PaymentType> paymentTypes = AppSession.activeBooking.items;
            ArrayList<String> retList = new ArrayList<>();
            for (PaymentType item : paymentTypes) {
                retList.add(item.value);
            }
            paymentAdapter = new StripedSpinnerAdapter(this, getActivity(), retList, 2);
            paymentAdapter.setDropDownViewResource(R.layout.spinner_multi_dropdown_item);
            paraPaymentTypeSpinner.setAdapter(paymentAdapter);
            if (GlobalState.getTimeSettings().paymentType != null) {
                int pyPos = -1;
                for (int i = 0; i < paymentTypes.size(); i++) {
                    PaymentType item = paymentTypes.get(i);
                    String paymentType = item.value;
                    String existingPaymentType = GlobalState.getTimeSettings().paymentType;
                    Log2.debug("NewRide", "Old Payment = " + paymentType + " New Payment = " + existingPaymentType);
                    if (paymentType.equals(existingPaymentType)) {
                        pyPos = i;
                        Log2.debug("NewRide", "Payment Position = " + pyPos);
                        break;
                    }
                }
                paraPaymentTypeSpinner.setSelection(pyPos);
            }
            Log2.debug("NewRide", "Payment Spinner get transition name = " + String.valueOf(paraPaymentTypeSpinner.getSelectedItem()));
            paraPaymentTypeSpinner.setOnItemSelectedListener(new r1_2(3, retList));
        }

        Log2.debug("NewRide", "setRebooking");
        // timeSlot is reset on every bind, before the rebooking copy and the service area lookup
        // below.
        GlobalState.timeSlot = null;
        if (rebookingTripInfo != null) {
            Ride info = rebookingTripInfo;

            // Rebook from and to.
            final RideTimeOptions state = GlobalState.getTimeSettings();

            LocationTokenSource from = info.fromLocation;
            LocationTokenSource to = info.toLocation;

            // Swapping reverses the trip, so a ride from stop A to stop B is rebooked from B to A.
            if (switchStops) {
                Log2.info("NewRide", "STOPS SWITCHED");
                state.fromLocation = to;
                state.toLocation = from;

            } else {
                state.fromLocation = from;
                state.toLocation = to;
            }


            // The stop tokens are taken from the new ride's from and to, after any swap. The token
            // field differs by type: order for TransitStopInfoRecord, sequence for
            // the other two.
            final RideTimeOptions state2 = GlobalState.getTimeSettings();
            LocationTokenSource newFrom = state2.fromLocation;
            LocationTokenSource newTo = state2.toLocation;
            // A location of none of the three types leaves the tolerance from the previous state
            // unchanged.
            if (newFrom instanceof TransitStopInfoRecord) {
                state2.fromTolerance = ((TransitStopInfoRecord) newFrom).order;
            } else if (newFrom instanceof RiderPoiInfo) {
                state2.fromTolerance = ((RiderPoiInfo) newFrom).sequence;
            } else if (newFrom instanceof TransitStopInfo) {
                state2.fromTolerance = ((TransitStopInfo) newFrom).sequence;
            }

            if (newTo instanceof TransitStopInfoRecord) {
                state2.toTolerance = ((TransitStopInfoRecord) newTo).order;
            } else if (newTo instanceof RiderPoiInfo) {
                state2.toTolerance = ((RiderPoiInfo) newTo).sequence;
            } else if (newTo instanceof TransitStopInfo) {
                state2.toTolerance = ((TransitStopInfo) newTo).sequence;
            }

            // Set Service Area
            if(rebookingTripInfo.serviceAreaToken != null)
            {
                Log2.debug("NewRide", "Rebooking service area token = " + rebookingTripInfo.getServiceAreaToken());
                Log2.debug("NewRide", "Service area token is not null for rebooking");

                // A service area token carried on the trip takes precedence over one derived from
                // its locations.
                state.serviceArea = rebookingTripInfo.getServiceAreaToken();
            }
            else if (from instanceof TransitStopInfoRecord || from instanceof RiderPoiInfo || from instanceof TransitStopInfo)
            {
                Log2.debug("NewRide", "Setting service area from location field");

                // This reads the trip's original from location, which is the one before any swap,
                // so a switched rebooking still takes the area of the trip's own origin.
                state.serviceArea = rebookingTripInfo.fromLocation.getServiceArea().serviceArea;

                // run() is called directly on this thread rather than posted through handler.
                setServiceAreaTask.run();
            }



            // Rebook riderCount
            Log2.debug("NewRide", "rebooking onfoot: " + rebookingTripInfo.getPassengerCount());
            // Counts are copied as they are, without passing through the validators, so the trip's
            // values appear even if they exceed the limits.
            state.riderCount = rebookingTripInfo.getPassengerCount();
            state.wheelchairCount = rebookingTripInfo.wheelchairCount;
            state.setEscortCount(rebookingTripInfo.escortCount);

            // Rebook dateTime
            DateTimeInfo dateTimeInfo = rebookingTripInfo.dateTimeInfo;

            // Only the hour and minute are taken from the trip's date-time; its date is not
            // copied, so state.date stays unchanged unless fromCalendar sets it below. With no
            // date-time, the date is cleared.
            if (dateTimeInfo != null) {
                DateTime timeTokens = dateTimeInfo.dateTime;
                state.time = new LocalTime(timeTokens.getHourOfDay(), timeTokens.getMinuteOfHour());
            } else {
                state.date = null;
            }

            // Rebook pickup/dropoff
            String direction = rebookingTripInfo.direction;
            if (direction != null) {
                // Directions starting with "O" or "P" mean pickup, and any other direction means
                // dropoff. A null direction leaves the previous pickUp value in place.
                state.pickUp = rebookingTripInfo.direction.startsWith("O") || rebookingTripInfo.direction.startsWith("P");
            }

            // A trip without date-time information is rebooked as ASAP, which clears time and date
            // and forces pickup.
            final boolean asap = rebookingTripInfo.dateTimeInfo == null;
            state.asap = asap;
            if (asap) {
                state.time = null;
                state.date = null;
                state.pickUp = true;
            }
            // The calendar date overrides the ASAP decision above, so an ASAP trip opened from the
            // calendar becomes scheduled for that date, possibly with a null time. LocalDate reads
            // primary as the year, secondary as the month and tertiary as the day.
            if (fromCalendar) {
                Log2.debug("NewRide", "Setting calendar date");
                IntTriple tripDate = (IntTriple) rebookingTripInfo.calendarDate.value;
                state.date = new LocalDate(tripDate.primary, tripDate.secondary, (tripDate.tertiary));
                state.asap = false;
            }

            // Cleared so that later binds do not copy the trip over the user's edits again.
            rebookingTripInfo = null;
        }

        // Setup SeatCount fields
        Log2.debug("NewRide", "setPassengerCount");
        Log2.debug("NewRide", "OnFootCount: " + GlobalState.getTimeSettings().riderCount);
        Log2.debug("NewRide", "WheelchairCount: " + GlobalState.getTimeSettings().wheelchairCount);

        // Counts of zero or below are shown as "0"; positive counts are formatted with the default
        // locale's digits.
        riderCountInput.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        if (GlobalState.getTimeSettings().riderCount > 0) {
            riderCountInput.setText(String.format(Locale.getDefault(), "%d", GlobalState.getTimeSettings().riderCount));
        } else {
            riderCountInput.setText("0");
        }

        wheelchairCountInput.setOnFocusChangeListener(new FocusChangeHandler(this, 2));
        if (GlobalState.getTimeSettings().wheelchairCount > 0) {
            wheelchairCountInput.setText(String.format(Locale.getDefault(), "%d", GlobalState.getTimeSettings().wheelchairCount));
        } else {
            wheelchairCountInput.setText("0");
        }

        // With an active trip, wheelchair entry depends on the active TripRecord's tripInfo flag,
        // and it is false if the ride is not a TripRecord. With no active trip, the session-wide
        // flag decides.
        boolean d2dAllowed;
        CurrentRideInfo activeTrip = GlobalState.activeTrip;
        if(activeTrip != null)
        {
            TripRecord activeRide = activeTrip.ride instanceof TripRecord ? (TripRecord)activeTrip.ride : null;
            d2dAllowed = (activeRide != null) ? activeRide.tripInfo.isD2dAllowed : false;
        }
        else
            d2dAllowed = AppSession.isD2dAllowed;

        if (d2dAllowed)
        {
            wheelchairCountInput.setVisibility(View.VISIBLE);
            wheelchairCountTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            wheelchairCountInput.setVisibility(View.GONE);
            wheelchairCountTextView.setVisibility(View.GONE);
        }

        // A saved escort count takes precedence over the account default. If neither a saved count
        // nor an account is present, the field keeps its current text. For non-para sessions the
        // visibility is left as it is, but the focus listener below is attached either way.
        if (AppSession.isPara) {
            escortCountTextView.setVisibility(View.VISIBLE);
            escortCountInput.setVisibility(View.VISIBLE);

            if (GlobalState.getTimeSettings().escortCount != null) {
                Log2.info("NewRide", "Set escort count from saved state: " + GlobalState.getTimeSettings().escortCount);
                escortCountInput.setText("" + GlobalState.getTimeSettings().escortCount);
            } else {
                Log2.info("NewRide", "Set escort count from para account");
                AccountInfo paraAccount = AppSession.currentRide;

                if (paraAccount != null) {
                    escortCountInput.setText("" + (paraAccount.defaultEscortCount != null ? paraAccount.defaultEscortCount : 0));
                    // The account default, or 0 when it is null, is also written to the state so
                    // that a submission without editing the field still carries it.
                    GlobalState.getTimeSettings().setEscortCount(paraAccount.defaultEscortCount != null ? paraAccount.defaultEscortCount : 0);
                }
            }
        }

        escortCountInput.setOnFocusChangeListener(new FocusChangeHandler(this, 0));

        Log2.debug("NewRide", "setLocationButtons");
        // Buttons show the stored location names, or empty text when a location is not set.
        fromButton.setText(GlobalState.getTimeSettings().fromLocation == null ? "" : GlobalState.getTimeSettings().fromLocation.getName());
        toButton.setText(GlobalState.getTimeSettings().toLocation == null ? "" : GlobalState.getTimeSettings().toLocation.getName());
        fromButton.setOnClickListener(new RequestButtonClickListener(this, 0));
        toButton.setOnClickListener(new RequestButtonClickListener(this, 1));

        Log2.debug("NewRide", "setPickupDropoff");
        // The stored direction is checked before the listener is attached, so this check is not
        // reported to the RideTypeToggleListener created in this call.
        if (GlobalState.getTimeSettings().pickUp) {
            pickUpDropOffToggleGroup.check(R.id.pickUpToggle);
        } else {
            pickUpDropOffToggleGroup.check(R.id.dropOffToggle);
        }
        pickUpDropOffToggleGroup.addOnButtonCheckedListener(new RideTypeToggleListener(this));
        if (rebookingTripInfo != null) {
            String direction = rebookingTripInfo.direction;
            if (direction.startsWith("O")) {
                pickUpDropOffToggleGroup.check(R.id.pickUpToggle);
            } else {
                pickUpDropOffToggleGroup.check(R.id.dropOffToggle);
            }
        }


        // The switch is set before its listener is attached. setAsapOn also forces pickup in the
        // state, while setAsapOff keeps the stored direction.
        if (GlobalState.getTimeSettings().asap) {
            asapSwitch.setChecked(true);
            setAsapOn();
        } else {
            asapSwitch.setChecked(false);
            setAsapOff();
        }
        asapSwitch.setOnCheckedChangeListener(
                new CheckedChangeHandler(0, this)
        );

        // Create the list of service area items for serviceAreaSpinner
        Log2.debug("NewRide", "setServiceAreaSpinner");
        // The list is built from vehicleInfo's payload and is empty when vehicleInfo is null,
        // which leaves the spinner with no items.
        ArrayList<ServiceAreaItem> serviceAreaList = new ArrayList<ServiceAreaItem>();
        ArrayList<ServiceArea> areas = GlobalState.vehicleInfo == null ?
                new ArrayList<ServiceArea>() : (ArrayList<ServiceArea>) GlobalState.vehicleInfo.payload;
        for (ServiceArea area : areas) {
            Log2.debug("NewRide", "Adding service Area [" + area.areaName + "]");
            serviceAreaList.add(new ServiceAreaItem(area.serviceArea.value, area.areaName, area));
        }
        // Create an ArrayAdapter using the service area list and a rounded spinner layout
        serviceAreaAdapter = new ArrayAdapter<ServiceAreaItem>(getActivity(),
                R.layout.spinner_rounded, serviceAreaList);
        // Specify the layout to use when the list of choices appears
        serviceAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the serviceAreaSpinner
        serviceAreaSpinner.setAdapter(serviceAreaAdapter);
        // Restores the stored area by matching its value against each item's area value, and
        // records the match in selectedServiceArea. When there is no match, selectedServiceArea is
        // not updated.
        if (GlobalState.getTimeSettings().serviceArea != null) {
            int pos = -1;
            for (int i = 0; i < serviceAreaList.size(); i++) {
                Log2.debug("#@!", serviceAreaList.get(i).serviceArea.serviceArea.value + " equals " + GlobalState.timeSlot + " pos = " + i);
                String areaCode = serviceAreaList.get(i).serviceArea.serviceArea.value;
                String savedTimeSlot = GlobalState.getTimeSettings().serviceArea.value;
                if (areaCode.equals(savedTimeSlot)) {
                    pos = i;
                    Log2.debug("#@!", areaCode + " equals " + savedTimeSlot);
                    selectedServiceArea = serviceAreaList.get(i);
                    break;
                }
            }
            serviceAreaSpinner.setSelection(pos);
            Log2.debug("#@!", "pos = " + pos);
        }
        serviceAreaSpinner.setOnItemSelectedListener(new r1_2(4, this));

        Log2.debug("NewRide", "setDateTime");
        // The time is shown in 12-hour form, so 14:05 is displayed as 02:05 followed by the
        // locale's PM marker. A null time leaves the button text unchanged.
        if (GlobalState.getTimeSettings().time != null) {
            // Convert stored pickup time to 12 hour format
            timeButton.setText(GlobalState.getTimeSettings().time.toString("hh:mm aaa"));
        }
        timeButton.setOnClickListener(new RequestButtonClickListener(this, 3));
        // The date is formatted by DateUtils with the weekday and date for the device locale; a
        // null date leaves the button text unchanged.
        if (GlobalState.getTimeSettings().date != null) {
            Date date = GlobalState.getTimeSettings().date.toDate();
            String dispPickUpDate = DateUtils.formatDateTime(
                    getActivity(),
                    date.getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY |
                            DateUtils.FORMAT_SHOW_DATE);
            dateTimeButton.setText(dispPickUpDate);
        }
        dateTimeButton.setOnClickListener(new RequestButtonClickListener(this, 4));

        Log2.debug("NewRide", "setAddRideButton");
        // Each button gets its own RequestButtonClickListener mode: 0 for from, 1 for to, 3 for
        // time, 4 for date and 2 for add ride.
        addRideButton.setOnClickListener(new RequestButtonClickListener(this, 2));
    }
    /**
     * Hides the bottom navigation while this screen is showing, and inflates the layout without
     * attaching it because the framework adds the view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Set bottom bar visibility to false
        SelnoNorActivity.instance.setBottomNavVisible(false);
        return inflater.inflate(R.layout.m_newride, container, false);
    }

    /**
     * Rebinding on every resume brings in changes made to the shared state while this fragment was
     * not resumed, such as a newly chosen location.
     */
    @Override
    public final void onResume() {
        Log2.debug("NewRide", "onResume activate()");
        super.onResume();
        // Set bottom bar visibility to false
        SelnoNorActivity.instance.setBottomNavVisible(false);
        bindFields();
    }
    /**
     * Shows the bottom navigation again and drops any pending posts of setServiceAreaTask so that
     * it does not run after the fragment stops.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // Set bottom bar visibility to true
        SelnoNorActivity.instance.setBottomNavVisible(true);
        handler.removeCallbacks(setServiceAreaTask);
    }
    /**
     * Every widget field used by bindFields, setAsapOn and setAsapOff is looked up here, so this
     * must run before any of them.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBarBackButton = view.findViewById(R.id.newRideTopBarBackButton);
        serviceAreaSpinner = view.findViewById(R.id.newRideScreenServiceAreaSpinnerId);
        dateTimeButton = view.findViewById(R.id.dateTimeButton);
        pickUpDropOffToggleGroup = view.findViewById(R.id.pickUpDropOffToggleGroup);
        pickUpToggle = view.findViewById(R.id.pickUpToggle);
        dropOffToggle = view.findViewById(R.id.dropOffToggle);
        fromButton = view.findViewById(R.id.newRideScreenFromButtonId);
        toButton = view.findViewById(R.id.newRideScreenToButtonId);
        asapSwitch = view.findViewById(R.id.newRideScreenAsapSwitchId);
        riderCountInput = view.findViewById(R.id.newRideScreenCountId);
        wheelchairCountInput = view.findViewById(R.id.newRideWheelchairCountInputId);
        addRideButton = view.findViewById(R.id.newRideScreenAddRideButtonId);
        timeButton = view.findViewById(R.id.newRideTimeButton);
        asapOffTimeTextView = view.findViewById(R.id.asapOffTimeTextView);
        asapOffDateTextView = view.findViewById(R.id.asapOffDateTextView);
        wheelchairCountTextView = view.findViewById(R.id.newRideWheelchairCountTextView);
        escortCountInput = view.findViewById(R.id.newRideScreenEscortCount);
        escortCountTextView = view.findViewById(R.id.newRideScreenEscortCountTextView);
        asapLeadTimeTextView = view.findViewById(R.id.newRideScreenAsapLeadTime);
        paraFieldsLayout = view.findViewById(R.id.paraFieldsLayout);
        paraStatusSpinner = view.findViewById(R.id.newRideScreenParaStatusSpinnerId);
        paraAccountProgramSpinner = view.findViewById(R.id.newRideScreenParaAccountProgramSpinnerId);
        paraPaymentTypeSpinner = view.findViewById(R.id.newRideScreenParaPaymentTypeSpinnerId);
        paraDivider = view.findViewById(R.id.paraDiv);
    }

    /**
     * Clears only the button text; the locations stored in the shared state are not touched.
     */
    public final void clearLocationButtons()
    {
        Log2.debug("NewRide", "Clearing from/to buttons");
        fromButton.setText("");
        toButton.setText("");
    }

    

    /**
     * Hides the date, time and direction widgets, and forces pickup both on the toggle group and
     * in the shared state, so an ASAP ride is always a pickup.
     */
    public final void setAsapOn()
    {
        asapOffTimeTextView.setVisibility(View.GONE);
        asapOffDateTextView.setVisibility(View.GONE);
        dateTimeButton.setVisibility(View.GONE);
        timeButton.setVisibility(View.GONE);
        pickUpToggle.setVisibility(View.GONE);
        pickUpDropOffToggleGroup.check(R.id.pickUpToggle);
        dropOffToggle.setVisibility(View.GONE);
        GlobalState.getTimeSettings().pickUp = true;
    }

    /**
     * Shows the scheduled-ride widgets again and restores the toggle from the stored pickUp value
     * without changing the state.
     */
    public final void setAsapOff()
    {
        asapOffTimeTextView.setVisibility(View.VISIBLE);
        asapOffDateTextView.setVisibility(View.VISIBLE);
        dateTimeButton.setVisibility(View.VISIBLE);
        pickUpToggle.setVisibility(View.VISIBLE);
        timeButton.setVisibility(View.VISIBLE);
        if (GlobalState.getTimeSettings().pickUp) {
            pickUpDropOffToggleGroup.check(R.id.pickUpToggle);
        } else {
            pickUpDropOffToggleGroup.check(R.id.dropOffToggle);
        }
        dropOffToggle.setVisibility(View.VISIBLE);
    }

    
    /**
     * Checks riders plus escorts against the rider limit, either maxRiderCount or 20, using the
     * rider count already in the state, so the rider field should be validated first. For example,
     * with a max of 4 and 3 riders, an escort count of "2" gives 5, which is rejected, and the
     * escort count is reset to 0. Text is read from the given field, but the reset is written to
     * escortCountInput.
     */
    public final boolean validateEscortCount(EditText content) {
        String val = content.getText().toString();
        if(!"".equals(val.trim())) {
            Log2.debug("NewRide", "The escort count string is [" + val + "]");

            try {
                int value = Integer.parseInt(val);
                if (AppSession.maxRiderCount != null) {
                    if (GlobalState.getTimeSettings().riderCount + value > AppSession.maxRiderCount) {
                        NewRideFragment.showErrorDialog(SelnoNorActivity.instance.getString(R.string.maxRiderIs, AppSession.maxRiderCount));
                        GlobalState.getTimeSettings().setEscortCount(0);
                        // Clear invalid input from EditText field
                        escortCountInput.setText("0");
                        return false;
                    }
                } else if (GlobalState.getTimeSettings().riderCount + value > 20) {
                    SelnoNorActivity.instance.showMessageRes(R.string.tooManyRidersString);
                    GlobalState.getTimeSettings().setEscortCount(0);
                    // Clear invalid input from EditText field
                    escortCountInput.setText("0");
                    return false;
                }
                GlobalState.getTimeSettings().setEscortCount(value);
                return true;
            } catch (NumberFormatException e) {
                SelnoNorActivity.instance.showMessageRes(R.string.tooManyRidersString);
                GlobalState.getTimeSettings().setEscortCount(0);
                escortCountInput.setText("0");
                return false;
            }
        }
        // Blank input is stored as an escort count of 0 and returns true.
        GlobalState.getTimeSettings().setEscortCount(0);
        escortCountInput.setText("0");
        return true;
    }
}
