/*
 * Sets up the current-ride map when it becomes ready. It stores the map on the fragment, styles it
 * and pads its bottom. It then adds a pickup pin and a default marker at a second point, and fits
 * the camera around both. The second point is whatever GlobalState.getPickupLocation returns for
 * the active trip, falling back to the ride's nextStopDetail. The pickup options are kept as the
 * fragment's markerOptions, and the second marker is kept as mapCamera with its info window
 * opened.
 */
package app.currentride;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import images.ImageUtils;
import logging.Log2;
import app.model.GeoPoint;
import app.odt.trip.RideDetails;
import app.session.GlobalState;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class RideMapSetup implements OnMapReadyCallback {

		public final CurrentRideFragment mapHolder;

		public final GeoPoint pickup;

		public final RideDetails ride;

		public final String label;

		public RideMapSetup(
				CurrentRideFragment wrapper,
				GeoPoint pickup,
				RideDetails ride,
				String text
		) {
				this.mapHolder = wrapper;
				this.pickup = pickup;
				this.ride = ride;
				this.label = text;
		}

		@Override
		public final void onMapReady(GoogleMap map) {
				Log2.info("Current_C0_CurrentRideScreen", "Map is ready");
				// Stored first because every later map call goes through mapHolder.map rather than
				// the parameter.
				mapHolder.map = map;
				map.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));
				// Keeps 300 pixels at the bottom clear; the bounds fit below honours this padding
				// as well as its own.
				mapHolder.map.setPadding(0, 0, 0, 300);
				LatLngBounds.Builder b = new LatLngBounds.Builder();
				LatLng p = new LatLng(
						this.pickup.getLatitude(),
						this.pickup.getLongitude()
				);
				b.include(p);
				// If getPickupLocation returns null and nextStopDetail is also null, the
				// getLatitude call below throws.
				GeoPoint dropoff = GlobalState.getPickupLocation() != null ?
						GlobalState.getPickupLocation() : this.ride.nextStopDetail;
				LatLng dp = new LatLng(
						dropoff.getLatitude(),
						dropoff.getLongitude()
				);
				b.include(dp);
				// Both points are always included, so build() has at least one point and does not
				// throw for an empty builder.
				LatLngBounds bounds = b.build();
				// mapHolder.map was just assigned, so this clears markers from any earlier setup
				// before the new ones are added.
				if (mapHolder.map != null) {
						mapHolder.map.clear();
				}
				MarkerOptions m = new MarkerOptions();
				m.position(p);
				m.title(SelnoNorActivity.instance.getString(R.string.pickupStopString));
				m.snippet(this.ride.getDestination());
				m.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
				mapHolder.markerOptions = m;
				// Only the options are stored for the pickup marker; the Marker returned here is
				// not kept.
				mapHolder.map.addMarker(m);
				final MarkerOptions marker = new MarkerOptions();
				marker.position(dp);
				marker.title(this.label);
				marker.icon(BitmapDescriptorFactory.defaultMarker());
				// The second marker is kept in mapCamera so showInfoWindow() can be called on it below.
				mapHolder.mapCamera = mapHolder.map.addMarker(marker);
				StringBuilder sb = new StringBuilder();
				sb.append("The activity state [");
				// Activity state 1 logs STOPPED, 2 logs RUNNING, and any other value logs null.
				// This only feeds the log line and does not affect the map.
				switch (SelnoNorActivity.instance.activityState) {
						case 1: {
								sb.append("STOPPED");
								break;
						}
						case 2: {
								sb.append("RUNNING");
								break;
						}
						default:
								sb.append("null");
				}
				sb.append("]");
				Log2.info("Current_C0_CurrentRideScreen", sb.toString());
				// The info window opens only if addMarker returned a marker.
				if (mapHolder.mapCamera != null) {
						mapHolder.mapCamera.showInfoWindow();
				}
				try {
						Log2.info("Current_C0_CurrentRideScreen", "Moving Camera to vehicle position");
						// newLatLngBounds with 196 px padding can throw if the map has not been
						// laid out yet. The error is caught and logged, so the markers stay on the
						// map without the camera fit.
						mapHolder.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 196));
				} catch (Throwable error) {
						Log2.error("Current_C0_CurrentRideScreen", "Can't move camera", error);
				}
		}
}
