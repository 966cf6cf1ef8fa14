/*
 * Shows the signed-in home screen: the current ride's status, its pickup and drop-off names, a
 * time line and an optional bus code, plus add-ride, ride-details and announcement buttons.
 * onViewCreated binds the views and sends requests whose RideResponseCallback answers call back
 * into updateRideStatus and updateAddRideButton. onActivated reruns updateRideStatus once a view
 * exists. updateRideStatus reads GlobalState.activeTrip and picks a layout by the ride's runtime
 * type, but for some shared rides it sends a further request answered by JourneyEventHandler
 * instead.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.listeners.JourneyEventHandler;
import app.listeners.TripClickListener;
import app.rider.model.CurrentRideInfo;
import app.rider.model.RideStatusTrip;
import app.rider.model.StopPair;
import app.lorrenia.RequestBuilder;
import panel.Panel;
import app.odt.trip.AlightingInfo;
import app.odt.trip.RideApprovedInfo;
import app.odt.trip.BoardingInfo;
import app.odt.trip.AllDoneInfo;
import app.odt.trip.RideMissedInfo;
import app.odt.trip.NoRideTrip;
import app.odt.trip.OtherEventInfo;
import app.odt.trip.NotScheduledTrip;
import app.odt.trip.Ride;
import app.odt.trip.RideDetails;
import app.odt.trip.ScheduledRide;
import app.odt.trip.ScheduledTrip;
import app.odt.trip.TripRecord;
import app.odt.trip.WaitingState;
import app.session.AppSession;
import app.session.GlobalState;
import app.selnonor.state.SimpleGetRequest;
import app.selnonor.state.SimpleRequest;
import app.selnonor.state.StateUtils;
import app.trip.LocationTokenSource;
import app.trip.RideTimeOptions;
import logging.Log2;

public class LoggedOnFragment extends Fragment implements Panel {
    /**
     * View fields are assigned only in onViewCreated and are null before it; they are public
     * because listeners and callbacks given this fragment read them.
     */
    public TableRow rideLocationsRow;
    public TextView rideStatusText;
    public TextView rideLocationsText;
    public TextView rideDateText;
    public TextView noRideMessage;
    public ImageView rideLocationsImage;
    public ImageButton refreshButton;
    public Button rideDetailsButton;
    public TextView busCodeText;
    public Button addRideButton;
    public ProgressBar progressBar;

    /**
     * Matches the value passed to selectNavItem in onCreateView.
     */
    @Override
    public final int getPanelId() {
        return 3;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final String getTitle() {
        return "L2 Main Logged On";
    }

    /**
     * Skips the refresh until the view exists, since updateRideStatus writes to view fields that
     * are still null before onViewCreated.
     */
    @Override
    public final void onActivated(SelnoNorActivity activity) {
        if (getView() != null) {
            Log2.logInfo("Main_L2_LoggedOnScreen", "Logged on screen update");
            updateRideStatus();
        }
    }

    /**
     * Makes the secondary message visible (0 is View.VISIBLE) and fills it with the time label,
     * while the main status text gets the status.
     */
    public final void showStatus(String timeLabel, String status) {
        this.noRideMessage.setVisibility(0);
        this.noRideMessage.setText(timeLabel);
        this.rideStatusText.setText(status);
    }

    /**
     * The pickup and drop-off are cast to LocationTokenSource, so the ride must carry that type
     * there. Shared rides use the pickup before/after strings and others the drop-off ones, with
     * priority choosing "before": a shared ride with priority true shows the pickup-before text, a
     * space, then getSummary().
     */
    public final void showRideDetails(RideStatusTrip ride) {
        LocationTokenSource pickup = (LocationTokenSource) ride.pickup;
        LocationTokenSource dropoff = (LocationTokenSource) ride.dropoff;
        String locationString = pickup.getName() + "\n" + dropoff.getName();
        this.rideLocationsText.setText(locationString);
        StopPair stop = ride.locationToken;
        boolean pickupFirst = ride.priority;
        String timeString;
        if (ride.shared) {
            timeString = pickupFirst ? SelnoNorActivity.instance.getString(R.string.pickupBeforeString) + " " + ride.getSummary() : SelnoNorActivity.instance.getString(R.string.pickupAfterString) + " " + ride.getSummary();
            this.rideDateText.setText(timeString);
        } else {
            timeString = pickupFirst ? SelnoNorActivity.instance.getString(R.string.dropoffBeforeString) + " " + ride.getSummary() : SelnoNorActivity.instance.getString(R.string.dropoffAfterString) + " " + ride.getSummary();
            this.rideDateText.setText(timeString);
        }
        // The bus code is shown only for a non-null, non-empty stop name and is never hidden here,
        // so updateRideStatus hides it (8 is View.GONE) before choosing a branch.
        if (stop.name != null && !stop.name.equals("")) {
            this.busCodeText.setText(stop.name);
            this.busCodeText.setVisibility(0);
        }
    }

    /**
     * Hides this screen's progress bar (4 is View.INVISIBLE). When activeTrip is null, nothing
     * else changes and every other view keeps its previous state.
     */
    public final void updateRideStatus() {
        this.progressBar.setVisibility(4);
        Log2.log("Main_L2_LoggedOnScreen", "Setting ride status");
        CurrentRideInfo currentRide = GlobalState.activeTrip;
        if (currentRide != null) {
            // The runtime type of this value selects one branch of the instanceof chain below, and
            // the first matching test wins.
            Ride ride = (Ride) currentRide.ride;
            this.rideStatusText.setVisibility(0);
            this.rideLocationsRow.setVisibility(0);
            this.rideDateText.setVisibility(0);
            this.busCodeText.setVisibility(8);
            // With no booked ride, the method returns before the refresh button and ride image are
            // made visible, leaving only the message and status.
            if (ride instanceof NoRideTrip) {
                showStatus(SelnoNorActivity.instance.getString(R.string.no_rides_booked), SelnoNorActivity.instance.getString(R.string.noRides));
                this.rideDetailsButton.setVisibility(8);
                this.rideLocationsImage.setVisibility(8);
                this.rideLocationsRow.setVisibility(8);
                this.rideDateText.setVisibility(8);
                return;
            }
            this.refreshButton.setVisibility(0);
            this.rideLocationsImage.setVisibility(0);
            this.noRideMessage.setVisibility(8);
            this.rideDetailsButton.setVisibility(0);
            // A ride that matches none of the types below keeps the views made visible just above,
            // showing their previous texts.
            if (ride instanceof NotScheduledTrip) {
                showStatus(SelnoNorActivity.instance.getString(R.string.awaiting_assignment), SelnoNorActivity.instance.getString(R.string.scheduling));
                showRideDetails(((NotScheduledTrip) ride).tripInfo);
            } else if (ride instanceof ScheduledRide) {
                // Read through TripRecord for isSharedRide, tripInfo and getTimeLabel.
                TripRecord ride2 = (TripRecord) ride;
                boolean shared = ride2.isSharedRide();
                RideStatusTrip rideInfo = ride2.tripInfo;
                if (shared) {
                    // A shared scheduled ride asks the server only when the server version is
                    // supported and its location token is enabled. Otherwise it falls back to the
                    // generic assigned message.
                    if (AppSession.isServerVersionSupported()) {
                        if (rideInfo.locationToken.enabled) {
                            // Nothing is drawn here; the views keep their current text until
                            // JourneyEventHandler handles the response.
                            SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(4, rideInfo.rideId), new JourneyEventHandler(this, 2, ride2));
                        } else {
                            showStatus(SelnoNorActivity.instance.getString(R.string.trip_assigned_message), SelnoNorActivity.instance.getString(R.string.scheduled));
                            showRideDetails(rideInfo);
                        }
                    } else {
                        showStatus(SelnoNorActivity.instance.getString(R.string.trip_assigned_message), SelnoNorActivity.instance.getString(R.string.scheduled));
                        showRideDetails(rideInfo);
                    }
                } else {
                    // Non-shared rides show the localized estimated-pickup prefix, a space, then
                    // the ride's time label.
                    showStatus(SelnoNorActivity.instance.getString(R.string.estimated_pickup_time) + " " + ride2.getTimeLabel(), SelnoNorActivity.instance.getString(R.string.scheduled));
                    showRideDetails(rideInfo);
                }
            } else if (ride instanceof RideDetails) {
                TripRecord ride3 = (RideDetails) ride;
                boolean shared = ride3.isSharedRide();
                RideStatusTrip tripInfo = ride3.tripInfo;
                if (shared) {
                    if (AppSession.isServerVersionSupported()) {
                        // Unlike the scheduled case, only the server version is checked here, not
                        // the location token, and the handler is built with 1 instead of 2.
                        SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(4, tripInfo.rideId), new JourneyEventHandler(this, 1, ride3));
                    } else {
                        showStatus(SelnoNorActivity.instance.getString(R.string.next_stop_pick_up), SelnoNorActivity.instance.getString(R.string.comingSoon));
                        showRideDetails(tripInfo);
                    }
                } else {
                    showStatus(SelnoNorActivity.instance.getString(R.string.estimated_pickup_time) + " " + ride3.getTimeLabel(), SelnoNorActivity.instance.getString(R.string.comingSoon));
                    showRideDetails(tripInfo);
                }
            } else if (ride instanceof BoardingInfo) {
                TripRecord ride4 = (BoardingInfo) ride;
                // The ride's title is passed as the format argument of the arrival string.
                showStatus(SelnoNorActivity.instance.getString(R.string.vehicle_arrived_to_pickup, ride4.getTitle()), SelnoNorActivity.instance.getString(R.string.boardingString));
                showRideDetails(ride4.tripInfo);
            } else if (ride instanceof WaitingState) {
                showStatus(SelnoNorActivity.instance.getString(R.string.vehicle_boarded), SelnoNorActivity.instance.getString(R.string.onboard));
                showRideDetails(((WaitingState) ride).tripInfo);
            } else if (ride instanceof AlightingInfo) {
                showStatus(SelnoNorActivity.instance.getString(R.string.arrived_at_destination), SelnoNorActivity.instance.getString(R.string.alightingString));
                showRideDetails(((AlightingInfo) ride).tripInfo);
            } else if (ride instanceof AllDoneInfo) {
                // For a completed ride, the locations row and date become invisible (4) rather
                // than gone, so they keep their space. showRideDetails is not called here.
                this.rideDetailsButton.setVisibility(8);
                this.rideLocationsRow.setVisibility(4);
                this.rideDateText.setVisibility(4);
                this.noRideMessage.setVisibility(8);
                this.rideStatusText.setText(SelnoNorActivity.instance.getString(R.string.rideComplete));
            } else if (ride instanceof ScheduledTrip) {
                showStatus(SelnoNorActivity.instance.getString(R.string.awaiting_assignment), SelnoNorActivity.instance.getString(R.string.notScheduled));
                showRideDetails(((ScheduledTrip) ride).tripInfo);
            } else if (ride instanceof RideMissedInfo) {
                // Missed and approved rides set only the status text, and noRideMessage stays
                // hidden from the setup above.
                this.rideStatusText.setText(SelnoNorActivity.instance.getString(R.string.missed_stop));
                showRideDetails(((RideMissedInfo) ride).tripInfo);
            } else if (ride instanceof RideApprovedInfo) {
                this.rideStatusText.setText(R.string.ride_approved);
                showRideDetails(((RideApprovedInfo) ride).tripInfo);
            } else if (ride instanceof OtherEventInfo) {
                // Joins the not-approved resource and the check-back text in one builder, shown as
                // the secondary message.
                StringBuilder sb = new StringBuilder();
                StateUtils.appendStringResource(SelnoNorActivity.instance, R.string.ride_not_approved_yet, sb, " ");
                sb.append(SelnoNorActivity.instance.getString(R.string.check_back_updates));
                showStatus(sb.toString(), SelnoNorActivity.instance.getString(R.string.ride_not_approved));
                showRideDetails(((OtherEventInfo) ride).tripInfo);
            }
        }
    }

    /**
     * Shows and enables the add-ride button only when self-serve is enabled; otherwise it is
     * removed from layout (8) and made unclickable. RideResponseCallback calls it again after
     * answers arrive.
     */
    public final void updateAddRideButton() {
        if (AppSession.isSelfServeEnabled()) {
            this.addRideButton.setVisibility(0);
            this.addRideButton.setClickable(true);
            return;
        }
        this.addRideButton.setVisibility(8);
        this.addRideButton.setClickable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        RequestBuilder currentBuilder = GlobalState.firstTimeSetup;
        // The ride options are reset every time the view is created. Wheelchair-bound riders
        // start with one wheelchair rider, everyone else with one rider on foot.
        GlobalState.rideOptions = new RideTimeOptions();
        if (AppSession.isWheelchairBound) {
            GlobalState.rideOptions.wheelchairCount = 1;
            GlobalState.rideOptions.riderCount = 0;
        } else {
            GlobalState.rideOptions.wheelchairCount = 0;
            GlobalState.rideOptions.riderCount = 1;
        }
        SelnoNorActivity.instance.hideKeyboard();
        SelnoNorActivity.instance.selectNavItem(3);
        // Views are bound in onViewCreated, not here.
        View v = inflater.inflate(R.layout.m_home, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity's global progress indicator is hidden, while this screen's own bar stays
        // visible until updateRideStatus runs.
        SelnoNorActivity.instance.setProgressVisible(false);
        super.onViewCreated(view, savedInstanceState);
        this.progressBar = view.findViewById(R.id.home_progress_bar);
        this.progressBar.setVisibility(0);
        this.refreshButton = view.findViewById(R.id.home_refresh);
        this.refreshButton.setOnClickListener(new TripClickListener(8, this));
        this.noRideMessage = view.findViewById(R.id.no_ride_message);
        this.addRideButton = view.findViewById(R.id.homeBannerAddRideButton);
        this.rideLocationsRow = view.findViewById(R.id.home_ride_locations_row);
        this.rideLocationsText = view.findViewById(R.id.home_ride_locations);
        this.rideDateText = view.findViewById(R.id.home_ride_date);
        this.rideStatusText = view.findViewById(R.id.home_status);
        this.rideLocationsImage = view.findViewById(R.id.home_ride_locations_img);
        this.rideDetailsButton = view.findViewById(R.id.home_ride_details);
        ImageButton annoucementButton = view.findViewById(R.id.home_announcement);
        this.busCodeText = view.findViewById(R.id.home_bus_code);
        // The listener is attached before the para check. In para mode the button is wired but
        // invisible and unclickable until the mode 0 response re-evaluates it.
        this.addRideButton.setOnClickListener(new NavigationClickListener(3));
        if (AppSession.isPara) {
            this.addRideButton.setVisibility(4);
            this.addRideButton.setClickable(false);
            // One request is queued without a callback, and the other is sent with a callback that
            // re-enables and updates the add-ride button.
            SelnoNorActivity.instance.queueRequest(new SimpleGetRequest(7));
            SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(9), new RideResponseCallback(this, 0));
        } else {
            updateAddRideButton();
        }
        ((TextView) view.findViewById(R.id.homeBannerText)).setText(AppSession.homeSite.displayName);
        this.rideDetailsButton.setOnClickListener(new NavigationClickListener(4));
        annoucementButton.setOnClickListener(new NavigationClickListener(5));
        // Sent on every view creation; its mode 2 answer refreshes both the ride status and the
        // add-ride button, and through updateRideStatus hides the progress bar.
        SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(3), new RideResponseCallback(this, 2));
    }
}
