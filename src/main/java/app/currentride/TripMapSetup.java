package app.currentride;

import app.common.ClientCallback;
import app.images.ImageUtils;
import app.rider.model.RideStatusTrip;
import app.trip.LocationTokenSource;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import maps.callbacks.MapReadyCallback;

/**
 * Sets up the map with a single marker at position: a drop-off label for kind 0, a pick-up label
 * for any other kind.
 */
public final class TripMapSetup implements MapReadyCallback {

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
		public final void onMapReady(ClientCallback client) {
				switch (kind) {
						case 0: {
								// The fragment holds onto the map before styling, so tasks posted
								// later can reach it through mapHolder.
								mapHolder.map = client;
								client.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));
								client.setPadding(0, 300);
								MarkerOptions m = new MarkerOptions();
								m.f = this.position;
								m.g = SelnoNorActivity.instance.getString(R.string.drop_off_at);
								m.h = ((LocationTokenSource) trip.dropoff).getName();
								m.i = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
								// The marker is added here and again by the posted task, so the
								// same options are added twice.
								client.addMarker(m);
								// Kind 1 here and kind 0 below reach identical code in
								// DropoffMarkerTask.
								client.postTask(new DropoffMarkerTask(this.position, client, m, 1));
								break;
						}
						default:
								mapHolder.map = client;
								client.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));
								client.setPadding(0, 300);
								MarkerOptions m = new MarkerOptions();
								m.f = this.position;
								m.g = SelnoNorActivity.instance.getString(R.string.pick_up_at);
								m.h = ((LocationTokenSource) trip.pickup).getName();
								m.i = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
								client.addMarker(m);
								client.postTask(new DropoffMarkerTask(this.position, client, m, 0));
								break;
				}
		}
}
