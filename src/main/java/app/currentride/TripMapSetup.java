/*
 * Sets up a one-marker map for an active trip at the given position. Kind 0 labels the marker as
 * the dropoff, and any other value labels it as the pickup. Either way, it stores the map on the
 * fragment, styles it, pads the bottom by 300 px and adds the marker. It then registers a
 * DropoffMarkerTask with the same options, which on map load centres the camera on the position
 * and adds a marker from those options with its info window open.
 */
package app.currentride;

import com.google.android.gms.maps.GoogleMap;
import images.ImageUtils;
import app.rider.model.RideStatusTrip;
import app.trip.LocationTokenSource;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import com.google.android.gms.maps.OnMapReadyCallback;

public final class TripMapSetup implements OnMapReadyCallback {

		/**
		 * Selects which stop is labelled: 0 for dropoff, anything else for pickup. The position is
		 * the caller's in both cases.
		 */
		public final int kind;

		public final LatLng position;

		public final RideStatusTrip trip;

		public final CurrentRideFragment mapHolder;

		public TripMapSetup(
				final CurrentRideFragment mapHolder,
				LatLng position,
				RideStatusTrip activeRide,
				int kind
		) {
				this.kind = kind;
				this.mapHolder = mapHolder;
				this.position = position;
				this.trip = activeRide;
		}

		@Override
		public final void onMapReady(GoogleMap client) {
				switch (kind) {
						case 0: {
								mapHolder.map = client;
								client.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));
								client.setPadding(0, 0, 0, 300);
								MarkerOptions m = new MarkerOptions();
								m.position(this.position);
								m.title(SelnoNorActivity.instance.getString(R.string.drop_off_at));
								// The trip's dropoff is cast to LocationTokenSource so its name
								// becomes the snippet.
								m.snippet(((LocationTokenSource) trip.dropoff).getName());
								m.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
								client.addMarker(m);
								// Passes kind 1 to DropoffMarkerTask, which runs the same steps
								// for every kind. The map is passed directly, so the task does not
								// rely on the fragment's field.
								client.setOnMapLoadedCallback(new DropoffMarkerTask(this.position, client, m, 1));
								break;
						}
						default:
								mapHolder.map = client;
								client.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));
								client.setPadding(0, 0, 0, 300);
								MarkerOptions m = new MarkerOptions();
								m.position(this.position);
								m.title(SelnoNorActivity.instance.getString(R.string.pick_up_at));
								// The trip's pickup is cast to LocationTokenSource so its name
								// becomes the snippet.
								m.snippet(((LocationTokenSource) trip.pickup).getName());
								m.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
								client.addMarker(m);
								// Passes kind 0 to DropoffMarkerTask; the behaviour on load is the
								// same as in the dropoff branch.
								client.setOnMapLoadedCallback(new DropoffMarkerTask(this.position, client, m, 0));
								break;
				}
		}
}
