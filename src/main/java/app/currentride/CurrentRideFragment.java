/*
 * Drives the full-screen current-ride panel: a map with pickup and dropoff pins, status and
 * location texts, passenger badges, and a child frame whose fragment is picked from the runtime
 * type of GlobalState.activeTrip.ride. onViewCreated binds every view, hides the badges, expands
 * the bottom sheet, requests counts, fills the time text, draws markers, queues a request and
 * finally calls updateFrame; onActivated later repeats the counts and frame refresh. All methods
 * share the view fields, the lazily created map fragment and the map field, so the view must exist
 * before any update method runs. When the map is not ready yet, marker work is handed to
 * getMapAsync setup callbacks instead of being drawn directly.
 */
package app.currentride;

import com.google.android.gms.maps.GoogleMap;

import logging.Log2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.alighting.AlightingFragment;
import app.cancel.CancelFragment;
import app.listeners.CurrentTripFragment;
import app.listeners.TripClickListener;
import app.model.GeoPoint;
import app.odt.trip.RideApprovedInfo;
import app.odt.trip.AlightingInfo;
import app.odt.trip.BoardingInfo;
import app.odt.trip.PlainEventInfo;
import app.odt.trip.AllDoneInfo;
import app.odt.trip.NoRideTrip;
import app.odt.trip.RideMissedInfo;
import app.odt.trip.OtherEventInfo;
import app.odt.trip.NotScheduledTrip;
import app.odt.trip.Ride;
import app.odt.trip.RideDetails;
import app.odt.trip.ScheduledRide;
import app.odt.trip.ScheduledTrip;
import app.odt.trip.TripRecord;
import app.odt.trip.WaitingState;
import app.odt.ui.ResultHandler;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.state.SimpleGetRequest;
import app.selnonor.state.StateUtils;
import app.rider.model.CurrentRideInfo;
import app.rider.model.DateTimeInfo;
import app.rider.model.RideStatusTrip;
import app.screens.NavigationClickListener;
import app.session.GlobalState;
import app.trip.LocationTokenSource;
import app.ui.NotScheduledFutureFragment;
import app.ui.actions.OnboardFragment;
import app.ui.fragment.NotScheduledPastFragment;
import app.ride.boarding.BoardingFragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import panel.Panel;

import com.google.android.gms.maps.CameraUpdateFactory;

import images.ImageUtils;

import org.joda.time.LocalTime;

import org.joda.time.DateTime;

import app.ui.countdown.ComingSoonFragment;
import bus.BusFragment;
import alldone.AllDoneFragment;
import missedstop.MissedStopFragment;
import app.ride.cancelled.RideCancelledFragment;
import approved.ApprovedFragment;

/**
 * Panel implementation shown full screen; the text fields below stay null until onViewCreated
 * binds them.
 */
public class CurrentRideFragment extends Fragment implements Panel {

	/**
	 * Child fragment last placed in R.id.current_frameId by updateFrame; a fresh instance replaces
	 * it on every matching update, and here it is only read for a debug log.
	 */
	public Fragment currentFrame;
	/**
	 * Badge views for the three passenger types; each badge is a background, an icon and a count
	 * that are hidden together by hideBadge.
	 */
	public ImageView onFootIcon, wheelchairIcon, escortIcon;
	public View onFootBg, wheelchairBg, escortBg;
	/**
	 * Bound in onViewCreated; updateFrame and updateLocationText write to these without null
	 * checks, so they must not run before the view exists.
	 */
	public TextView onFootCount, wheelchairCount, escortCount, paymentText, paymentTypeText, programText, programNameText, timeText;
	public TextView statusText, statusMessageText, locationsText;

	/**
	 * Only read in this class, never assigned here; while it is null the marker methods fall back
	 * to getMapAsync with a setup callback.
	 */
	public GoogleMap map;
	/**
	 * Created once by getMapFragment and reused for every later getMapAsync call.
	 */
	public SupportMapFragment mapFragment;

	public Marker mapCamera;
	public MarkerOptions markerOptions;
	/**
	 * Cached by showRouteMarkers from the active TripRecord; its being non-null is what lets that
	 * method draw the two pins.
	 */
	public RideStatusTrip ride;
	public app.trip.Ride rideHelper;
	
	/**
	 * Public no-argument constructor, which the Android fragment framework needs to recreate the
	 * fragment.
	 */
	public CurrentRideFragment(){
		
	}

	@Override
	public boolean isFullScreen() {
		return true;
	}

	@Override
	public int getPanelId() {
		return 8;
	}

	@Override
	public String getTitle() {
		return "C0 Current Ride";
	}
	
	/**
	 * Skips the refresh while there is no view, because updateFrame writes to text fields that
	 * only exist after onViewCreated; otherwise counts are requested before the frame is rebuilt.
	 */
	@Override
	public void onActivated(SelnoNorActivity a) {
		if(getView() == null) return;
		Log2.info("Current_C0_CurrentRideScreen", "Update called");
		updateCounts2();
		updateFrame();
	}

	/**
	 * Hides all three parts of one badge together; onViewCreated calls it for the on-foot,
	 * wheelchair and escort badges, and this class never shows them again itself.
	 */
	public static void hideBadge(View bg, ImageView icon, TextView count){
		bg.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		count.setVisibility(View.GONE);
	}
	
	/**
	 * Clears markers and other drawn items only when the map is ready; with a null map it does
	 * nothing.
	 */
	public void clearMap(){
		if(map != null){
			map.clear();
		}
	}

	/**
	 * Creates the SupportMapFragment on the first call and places it in R.id.current_map through
	 * the child fragment manager; later calls return the same instance. The commit is asynchronous
	 * and tolerates an already saved state instead of throwing.
	 */
	public SupportMapFragment getMapFragment(){
		if(mapFragment == null){
			mapFragment = new SupportMapFragment();
			FragmentManager fragMan2 = getChildFragmentManager();
			FragmentTransaction xact2 = fragMan2.beginTransaction();
			xact2.replace(R.id.current_map, mapFragment, null);
			xact2.commitAllowingStateLoss();
		}
		return mapFragment;
	}

	/**
	 * Draws pickup and dropoff pins for the active TripRecord and fits the camera to both, except
	 * while the bus is running, when the bus branch of updateFrame draws through RideMapSetup
	 * instead. With no map yet, RouteMapSetup receives the two points to draw later.
	 */
	public void showRouteMarkers() {

		// Pickup and dropoff positions for the markers
		GeoPoint from_GeoAddr = new GeoPoint(), to_GeoAdder = new GeoPoint();
		// When the active trip is missing or not a TripRecord, both points stay as empty GeoPoint
		// instances, and those are what the RouteMapSetup fallback receives.
		if(GlobalState.getActiveTripInfo() != null){

			if(GlobalState.getActiveTripInfo() instanceof TripRecord){
				ride = ((TripRecord) GlobalState.getActiveTripInfo()).tripInfo;
				// Pickup and dropoff must be LocationTokenSource instances, or these casts throw
				// ClassCastException.
				from_GeoAddr = ((LocationTokenSource) ride.pickup).getPoint();
				to_GeoAdder = ((LocationTokenSource) ride.dropoff).getPoint();
			}
		}

		// Attaches the map fragment before any branch so both the early return and the fallback
		// leave a map in place.
		mapFragment = getMapFragment();


		// Don't draw any markers if the bus is running
		CurrentRideInfo activeTrip = GlobalState.activeTrip;
		// Same running-bus test as the bus branch of updateFrame: a RideDetails whose start.second
		// is a DateTimeInfo with a dateTime; the cast throws if start.second is any other type.
		if (activeTrip != null && activeTrip.ride instanceof RideDetails) {
			RideDetails busInfo = (RideDetails) activeTrip.ride;
			DateTimeInfo deviation = (DateTimeInfo)busInfo.tripInfo.locationToken.start.second;
			if (deviation != null && deviation.dateTime != null)
				return;
		}

		if(map != null) {
			// Clearing first removes pins left by the previous ride state; the style is then
			// reloaded from the raw resource on each call.
			map.clear();
			map.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));

			if (ride != null) {

				// Build the pickup marker
				MarkerOptions pickup = new MarkerOptions();
				pickup.position(new LatLng(from_GeoAddr.getLatitude(), from_GeoAddr.getLongitude()));
				pickup.title(SelnoNorActivity.instance.getString(R.string.pick_up_at) +":");
				pickup.snippet(((LocationTokenSource) ride.pickup).getName());
				pickup.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));


				// Build the dropoff marker
				MarkerOptions dropoff = new MarkerOptions();
				dropoff.position(new LatLng(to_GeoAdder.getLatitude(), to_GeoAdder.getLongitude()));
				dropoff.title(SelnoNorActivity.instance.getString(R.string.drop_off_at));
				dropoff.snippet(((LocationTokenSource) ride.dropoff).getName());
				dropoff.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));

				map.addMarker(dropoff);
				map.addMarker(pickup);

				// Bounds cover both pins; with pickup (40.0, -75.0) and dropoff (40.1, -74.9) the
				// box runs from SW (40.0, -75.0) to NE (40.1, -74.9). The update uses 256 px
				// padding, and the bounds-with-padding form needs a laid-out map, so it is handed
				// to RouteMarkerTask on map load rather than applied now.
				LatLngBounds.Builder bounds = new LatLngBounds.Builder();
				bounds.include(pickup.getPosition());
				bounds.include(dropoff.getPosition());
				CameraUpdate callback = CameraUpdateFactory.newLatLngBounds(bounds.build(), 256);
				map.setOnMapLoadedCallback(new RouteMarkerTask(this, callback, pickup, 1));
			}
		}else {
			// No map yet: the setup callback receives the two points, which are empty GeoPoints if
			// the active trip was not a TripRecord.
			getMapFragment().getMapAsync(new RouteMapSetup(this, from_GeoAddr, to_GeoAdder, 0));
		}
	}

	/**
	 * Shows a marker at the dropoff location on the map.
	 */
	public void showDropoffMarker() {
		// Reads GlobalState.activeTrip.ride directly, so activeTrip must be non-null and its ride
		// a TripRecord, or this throws before any map work.
		TripRecord activeRide = (TripRecord) GlobalState.activeTrip.ride;
		RideStatusTrip trip = activeRide.tripInfo;
		
		// Get the dropoff location details
		GeoPoint geopoint = ((LocationTokenSource) trip.dropoff).getPoint();
		LatLng location = new LatLng(geopoint.getLatitude(), geopoint.getLongitude());

		if(map != null) {
			MarkerOptions dropoff = new MarkerOptions();
			dropoff.position(location);
			dropoff.title(SelnoNorActivity.instance.getString(R.string.drop_off_at));
			dropoff.snippet(((LocationTokenSource) trip.dropoff).getName());
			dropoff.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
			// Clearing before adding leaves the dropoff pin as the only marker; the camera step
			// then runs through PickupMarkerTask once the map has loaded.
			map.clear();
			map.addMarker(dropoff);
			map.setOnMapLoadedCallback(new PickupMarkerTask(this,location, dropoff, 0));
		}else {
			// Map not ready: TripMapSetup gets the dropoff point and the trip so it can draw once
			// getMapAsync delivers the map.
			getMapFragment().getMapAsync(new TripMapSetup(this, location, trip, 0));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching to the container, since the fragment framework attaches the
		// returned view itself.
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.a_current_c0_current_ride, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the activity's bottom navigation while this full-screen panel is visible; onStop
		// shows it again.
		SelnoNorActivity.instance.setBottomNavVisible(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		SelnoNorActivity.instance.setBottomNavVisible(true);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		// Order matters here: every view must be bound before updateCounts2, updateLocationText
		// and updateFrame write to them.
		super.onViewCreated(v, savedInstanceState);
		// ##### Configure refresh button
		ImageButton refreshButton = (ImageButton) v.findViewById(R.id.current_refresh);
		// The refresh button delegates to TripClickListener with its id and the button itself.
		refreshButton.setOnClickListener(new TripClickListener(16, refreshButton));
		
		statusText = v.findViewById(R.id.current_status);
		// requireView() already returns v at this point, so this is the same view tree as the
		// other lookups.
		statusMessageText = requireView().findViewById(R.id.current_status_message);
		
		ImageButton back = v.findViewById(R.id.current_back);
		back.setOnClickListener(new NavigationClickListener(18));
		
		paymentText = v.findViewById(R.id.currentPayment);

		paymentTypeText = v.findViewById(R.id.currentPaymentType);

		programText = v.findViewById(R.id.currentProgram);
		programNameText = v.findViewById(R.id.currentProgramName);

		timeText = v.findViewById(R.id.currentPickupDropoffTime);

		locationsText = v.findViewById(R.id.current_ride_locations);
		
		
		onFootBg = v.findViewById(R.id.currentOnFootBg);
		onFootIcon = v.findViewById(R.id.currentOnFootIcon);
		onFootCount = v.findViewById(R.id.currentOnFootCount);
		wheelchairBg = v.findViewById(R.id.currentWheelchairBg);
		wheelchairIcon = v.findViewById(R.id.currentWheelchairIcon);
		wheelchairCount = v.findViewById(R.id.currentWheechairCount);
		escortBg = v.findViewById(R.id.currentEscortBg);
		escortIcon = v.findViewById(R.id.currentEscortIcon);
		escortCount = v.findViewById(R.id.currentEscortCount);
		
		// Badges start hidden, so no stale count shows before the counts request completes.
		hideBadge(onFootBg, onFootIcon, onFootCount);
		hideBadge(wheelchairBg, wheelchairIcon, wheelchairCount);
		hideBadge(escortBg, escortIcon, escortCount);

		FrameLayout sheet = v.findViewById(R.id.current_bottomsheet);

		// Configure the bottom sheet so that it opens fully
		BottomSheetBehavior bottom = BottomSheetBehavior.from(sheet);
		bottom.setState(BottomSheetBehavior.STATE_EXPANDED);

		updateCounts2();
		updateLocationText();

		showRouteMarkers();

		// Fire-and-forget request with no callback, unlike updateCounts2, which routes its result
		// to a ResultHandler.
		SelnoNorActivity.instance.queueRequest(new SimpleGetRequest(3));

		// Runs last so the child frame is chosen only after the texts and markers above are set
		// up.
		updateFrame();
	}
	
	public void showPickupMarker() {
		// Uses GlobalState.getActiveTripInfo(), which must return a non-null TripRecord or this
		// throws; callers are the coming-soon and boarding branches of updateFrame.
		TripRecord activeRide = (TripRecord) GlobalState.getActiveTripInfo();
		RideStatusTrip trip = activeRide.tripInfo;
		
		// Get the pickup location details
		GeoPoint geopoint = ((LocationTokenSource) trip.pickup).getPoint();
		LatLng location = new LatLng(geopoint.getLatitude(), geopoint.getLongitude());

		if(map != null){
			MarkerOptions pickup = new MarkerOptions();
			pickup.position(location);
			pickup.title(SelnoNorActivity.instance.getString(R.string.pick_up_at));
			pickup.snippet(((LocationTokenSource) trip.pickup).getName());
			pickup.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
			// Only the pickup pin remains after this; with no map, TripMapSetup is used with flag
			// 1 rather than the 0 used for dropoff.
			map.clear();
			map.addMarker(pickup);
			map.setOnMapLoadedCallback(new PickupMarkerTask(this, location, pickup, 1));
		}else{
			getMapFragment().getMapAsync(new TripMapSetup(this, location, trip, 1));
		}
	}

	public void updateCounts2(){
		Log2.info("Current_C0_CurrentRideScreen", "updateCounts()");
		// Asynchronous: returns at once, and nothing on screen changes until ResultHandler
		// receives the response for request 5.
		SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(5), new ResultHandler(5, this));
	}

	/**
	 * Picks the screen state from the runtime type of GlobalState.activeTrip.ride; branches are
	 * tested in order and the first match wins. A matching branch sets the status and message
	 * texts, writes destination then origin on two lines into locationsText, redraws markers and
	 * replaces the child frame with a new fragment. If the ride matches no branch, the transaction
	 * is never committed and the frame stays as it was.
	 */
	public void updateFrame(){
		if(currentFrame != null){
			Log2.debug("Current_C0_CurrentRideScreen", "Current Frame is: "+ currentFrame);
		}
		// One transaction is begun up front; each branch commits it at most once, and the
		// NoRideTrip branch returns without committing it.
		FragmentManager fragMan2 = getChildFragmentManager();
		FragmentTransaction xact = fragMan2.beginTransaction();

		if(GlobalState.activeTrip != null) {
			// Refreshing counts and the time text first means every branch starts from fresh
			// values; the WaitingState branch then overwrites timeText.
			timeText.setVisibility(View.VISIBLE);
			updateCounts2(); // Update the number of passengers for the ride
			updateLocationText(); // Update the pickup/dropoff labels and summary

			// No trip created, go back to the default screen
			if (GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof NoRideTrip) {
				// No ride exists, so the app leaves this screen for the default one and nothing
				// here is updated.
				ScreenNavigator.instance.showDefault();
				return;
			// Unscheduled ride created
			} else if (GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof NotScheduledTrip) {
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.scheduling));
				this.statusMessageText.setText(R.string.awaiting_assignment);
				NotScheduledTrip notScheduledTrip = (NotScheduledTrip) GlobalState.activeTrip.ride;

				String locationString = notScheduledTrip.getDestination() + "\n" +
						notScheduledTrip.getOrigin();
				locationsText.setText(locationString);
				// clearMap plus showRouteMarkers redraws both pins; showRouteMarkers also clears
				// on its own when the map is ready.
				clearMap();
				showRouteMarkers();
				currentFrame = new CancelFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

			} else if(GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof ScheduledTrip){
				// Handles the "NotScheduled and Past" state of the Current Ride screen
				
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.notScheduled));
				this.statusMessageText.setText(R.string.notScheduledPastString);
				ScheduledTrip currentTrip = (ScheduledTrip)GlobalState.activeTrip.ride;
				String locationString = currentTrip.getDestination() + "\n" + currentTrip.getOrigin();
				locationsText.setText(locationString);
				clearMap();
				showRouteMarkers();
				currentFrame = new NotScheduledPastFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

			} else if (GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof ScheduledRide) {
				// Status text is the resource plus the ride title in brackets when the title is
				// non-empty: a resource "S" with title "42" gives "S [42]". A null title would
				// throw on equals.
				ScheduledRide currentTrip = (ScheduledRide) GlobalState.activeTrip.ride;
				String scheduledString = SelnoNorActivity.instance.getString(R.string.scheduled);

				String subscription = currentTrip.getTitle();

				if (!subscription.equals("")) {
					scheduledString += " [" + subscription + "]";
				}
				this.statusText.setText(scheduledString);
				// The message is cleared because the same TextView keeps whatever text the
				// previous state set.
				this.statusMessageText.setText("");

				String locationString = currentTrip.getDestination() + "\n" + currentTrip.getOrigin();
				locationsText.setText(locationString);

				clearMap();
				showRouteMarkers();


				currentFrame = new CurrentTripFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

				// Bus not running yet
			} else if (GlobalState.activeTrip != null && (GlobalState.activeTrip.ride instanceof RideDetails
					&& (((RideDetails)GlobalState.activeTrip.ride).tripInfo.locationToken.start.second == null
					|| ((DateTimeInfo)((RideDetails)GlobalState.activeTrip.ride).tripInfo.locationToken.start.second).dateTime == null))) {
				RideDetails currentTrip = (RideDetails)GlobalState.activeTrip.ride;
				String scheduledString = SelnoNorActivity.instance.getString(R.string.comingSoon);

				String subscription = currentTrip.getTitle();
				if (!subscription.equals("")) {
					scheduledString += " [" + subscription + "]";
				}
				this.statusText.setText(scheduledString);
				this.statusMessageText.setText("");

				// Relies on the RideDetails also being a TripRecord; showPickupMarker below
				// depends on that too.
				TripRecord tripRecord = (TripRecord) GlobalState.activeTrip.ride;
				String locationString = tripRecord.getDestination() + "\n" + tripRecord.getOrigin();
				locationsText.setText(locationString);
				clearMap();
				showPickupMarker();
				currentFrame = new ComingSoonFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

				// Bus running
			} else if (GlobalState.activeTrip != null && (GlobalState.activeTrip.ride instanceof RideDetails
					&& ((RideDetails)GlobalState.activeTrip.ride).tripInfo.locationToken.start.second != null
					&& (((DateTimeInfo)((RideDetails)GlobalState.activeTrip.ride).tripInfo.locationToken.start.second).dateTime != null))) {
				RideDetails busInfo = (RideDetails) GlobalState.activeTrip.ride;
				String scheduledString = SelnoNorActivity.instance.getString(R.string.busLocationString);

				String subscription = busInfo.getTitle();

				if (!subscription.equals("")) {
					scheduledString += " [" + subscription + "]";
				}

				this.statusText.setText(scheduledString);
				this.statusMessageText.setText("");


				String locationString = busInfo.getDestination() + "\n" + busInfo.getOrigin();
				locationsText.setText(locationString);

				Log2.info("Current_C0_CurrentRideScreen", "showBus()");
				// Map work uses getActiveTripInfo(), and markers are only requested when that is a
				// RideDetails with a non-null pickup point.
				Ride activeTrip = GlobalState.getActiveTripInfo();

				if (activeTrip instanceof RideDetails) {
					GeoPoint geoPoint = null;
					RideDetails ride = (RideDetails) activeTrip;
					RideStatusTrip trip = ride.tripInfo;
					String subscriptionNumber = ride.getTitle();

					//Get the pickup location details
					geoPoint = ((LocationTokenSource) trip.pickup).getPoint();
					if (geoPoint != null) {
						mapFragment = getMapFragment();
						mapFragment.getMapAsync(new RideMapSetup(this, geoPoint, ride, subscriptionNumber));
					}
				}

				currentFrame = new BusFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;
			} else if (GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof BoardingInfo) {
				BoardingInfo currentTrip = (BoardingInfo)GlobalState.activeTrip.ride;
				String boarding = SelnoNorActivity.instance.getString(R.string.boardingString);

				String subscription = currentTrip.getTitle();

				if (!subscription.equals("")) {
					boarding += " [" + subscription + "]";
				}
				this.statusText.setText(boarding);
				this.statusMessageText.setText("");

				String locationString = currentTrip.getDestination() + "\n" + currentTrip.getOrigin();
				locationsText.setText(locationString);
				clearMap();
				showPickupMarker();
				currentFrame = new BoardingFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

				// Estimated Drop off Time
			} else if (GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof WaitingState
					&& (((WaitingState) GlobalState.activeTrip.ride).tripInfo.locationToken.end.second == null
					|| ((DateTimeInfo)(((WaitingState) GlobalState.activeTrip.ride).tripInfo.locationToken.end.second)).dateTime == null)) {
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.rideInProgress));
				this.statusMessageText.setText("");
				Ride currentRide = (Ride) GlobalState.activeTrip.ride;
				if (currentRide instanceof WaitingState) {
					WaitingState waitingTrip = (WaitingState) currentRide;
					String locationString = waitingTrip.getDestination() + "\n" + waitingTrip.getOrigin();
					locationsText.setText(locationString);
					StringBuilder statusString = new StringBuilder();
					StateUtils.appendStringResource(SelnoNorActivity.instance, R.string.estimated_dropoff_time, statusString, " ");
					String dropoffTime = "";
					// Estimated time comes from end.first, formatted as 12-hour "hh:mm aa" in the
					// time's own zone, so 14:05 becomes "02:05 PM" in an English locale. Without a
					// dateTime, only the label is shown.
					DateTimeInfo scheduledTime = (DateTimeInfo)waitingTrip.tripInfo.locationToken.end.first;
					if (scheduledTime != null && scheduledTime.dateTime != null) {
						DateTime time = scheduledTime.dateTime;
						dropoffTime = new LocalTime(time.getMillis(), time.getZone()).toString("hh:mm aa");
					}
					this.timeText.setText(statusString.append(dropoffTime).toString());
				}
				
				clearMap();
				showDropoffMarker();
				currentFrame = new OnboardFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

			} else if(GlobalState.activeTrip != null && (GlobalState.activeTrip.ride instanceof AlightingInfo
					&& ((AlightingInfo)GlobalState.activeTrip.ride).tripInfo.locationToken.end.second != null
					&& ((DateTimeInfo)(((AlightingInfo)GlobalState.activeTrip.ride).tripInfo.locationToken.end.second)).dateTime != null)){
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.arrived_at_destination));
				TextView statusMessageText = ((TextView) requireView().findViewById(R.id.current_status_message));
				statusMessageText.setText(R.string.bus_has_arrived);

				AlightingInfo currentTrip =  (AlightingInfo)GlobalState.activeTrip.ride;
				String position = currentTrip.getDestination() + "\n" +
						currentTrip.getOrigin();
				locationsText.setText(position);
				showDropoffMarker();
				currentFrame = new AlightingFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

				// Ride completed
			} else if(GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof AllDoneInfo){
				// Only the status text and frame change; the message, locations text and map keep
				// what the previous state showed.
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.allDoneString));
				
				currentFrame = new AllDoneFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);

				xact.commitAllowingStateLoss();
				return;

				// Missed the pickup Time, and Bus Left
			} else if (GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof RideMissedInfo){
				// The message is emptied so no text from an earlier state stays under the
				// missed-stop status.
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.missed_stop));
				TextView statusMessageText = ((TextView) requireView().findViewById(R.id.current_status_message));
				statusMessageText.setText("");

				RideMissedInfo currentTrip = (RideMissedInfo)GlobalState.activeTrip.ride;
				String locationString = currentTrip.getDestination() + "\n" +
						currentTrip.getOrigin();
				locationsText.setText(locationString);
				showRouteMarkers();
				currentFrame = new MissedStopFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);

				xact.commitAllowingStateLoss();
				return;

				//  Cancelled
			} else if(GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof PlainEventInfo) {

				// The status message is not touched here, so it keeps the text from the previous
				// state.
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.rideCancelledString));
				PlainEventInfo currentTrip =  (PlainEventInfo)GlobalState.activeTrip.ride;
				String locationString = currentTrip.getDestination() + "\n" +
						currentTrip.getOrigin();
				locationsText.setText(locationString);
				showRouteMarkers();
				currentFrame = new RideCancelledFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

				//NOT APPROVED
			}else if (GlobalState.activeTrip != null && (GlobalState.activeTrip.ride instanceof OtherEventInfo)) {
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.ride_not_approved));

				TextView statusMessageView = requireView().findViewById(R.id.current_status_message);
				// Message is built from two string resources: the not-approved-yet text and then
				// the check-back text.
				StringBuilder status = new StringBuilder();
				StateUtils.appendStringResource(SelnoNorActivity.instance, R.string.ride_not_approved_yet, status, " ");
				status.append(SelnoNorActivity.instance.getString(R.string.check_back_updates));
				statusMessageView.setText(status.toString());

				OtherEventInfo currentTrip = (OtherEventInfo)GlobalState.activeTrip.ride;
				String locationString = currentTrip.getDestination() + "\n" +
						currentTrip.getOrigin();
				locationsText.setText(locationString);
				showRouteMarkers();
				currentFrame = new NotScheduledFutureFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
				return;

				//APPROVED
			}else if (GlobalState.activeTrip != null && (GlobalState.activeTrip.ride instanceof RideApprovedInfo)) {
				// Last branch, so it needs no return; falling out of it ends the method.
				this.statusText.setText(SelnoNorActivity.instance.getString(R.string.ride_approved));
				TextView statusMessageView = ((TextView) requireView().findViewById(R.id.current_status_message));
				statusMessageView.setText(R.string.ride_has_been_approved);
				RideApprovedInfo currentTrip = (RideApprovedInfo) GlobalState.activeTrip.ride;
				String locationString = currentTrip.getDestination() + "\n" +
						currentTrip.getOrigin();
				locationsText.setText(locationString);
				showRouteMarkers();
				currentFrame = new ApprovedFragment();
				xact.replace(R.id.current_frameId, currentFrame, null);
				xact.commitAllowingStateLoss();
			}
			
		} else{
			// With no active trip, only the status text and the frame are updated; the time text
			// keeps its prior visibility and the map is left untouched.
			this.statusText.setText(SelnoNorActivity.instance.getString(R.string.noCurrentRideString));
			currentFrame = new CancelFragment();
			xact.replace(R.id.current_frameId, currentFrame, null);

			xact.commitAllowingStateLoss();
		}

	}

	public void updateLocationText(){
		// Fills timeText as a prefix chosen by the trip's statusCode, followed by the trip
		// summary, for TripRecord rides only; any other non-null ride leaves timeText unchanged.
		Ride ride = GlobalState.getActiveTripInfo();
		if(ride != null){
			if(ride instanceof TripRecord){
				RideStatusTrip rideInfo = ((TripRecord) ride).tripInfo;

				String zone = rideInfo.tripInfo.statusCode;
				String pickupDropoffString = "";
				// Literal-first equals is null-safe: "OA" picks pickupAfterString, "OB"
				// pickupBeforeString, "DB" dropoffBeforeString, and anything else, null included,
				// dropoffAfterString. Code "OB" with summary "X" gives the pickupBeforeString
				// text, a space and "X".
				if ("OA".equals(zone)) {
					pickupDropoffString = SelnoNorActivity.instance.getString(R.string.pickupAfterString) + " ";
				} else if ("OB".equals(zone)) {
					pickupDropoffString = SelnoNorActivity.instance.getString(R.string.pickupBeforeString) + " ";
				} else if ("DB".equals(zone)) {
					pickupDropoffString = SelnoNorActivity.instance.getString(R.string.dropoffBeforeString) + " ";
				} else { // "DA" is the default
					pickupDropoffString = SelnoNorActivity.instance.getString(R.string.dropoffAfterString) + " ";
				}
				String summaryText = rideInfo.getSummary();
				timeText.setText(pickupDropoffString + summaryText);

			}
		}else{
			// No active trip, so the time line falls back to the unknown string resource.
			timeText.setText(SelnoNorActivity.instance.getString(R.string.unknownString));
		}

	}
}
