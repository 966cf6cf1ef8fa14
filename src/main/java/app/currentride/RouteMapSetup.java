package app.currentride;

import app.common.ClientCallback;

import androidx.fragment.app.d0_2;

import app.images.ImageUtils;
import app.model.GeoPoint;
import app.ride.RideFragment;
import app.trip.LocationTokenSource;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.Objects;

import maps.callbacks.MapReadyCallback;
import maps.util.CameraUpdates;
import maps.wrapper.CameraMove;
import maps.wrapper.LatLngBoundsBuilder;
import maps.wrapper.RemoteBinderWrapper;

/**
 * kind 0 means the fragment must be a CurrentRideFragment; any other kind means a RideFragment.
 * The wrong pairing throws ClassCastException.
 */
public final class RouteMapSetup implements MapReadyCallback {

    public final int kind;

    public final GeoPoint pickup;

    public final GeoPoint dropoff;

    public final d0_2 fragment;

    public RouteMapSetup(
            d0_2 subscreen,
            GeoPoint p,
            GeoPoint geoPoint,
            int kind
    ) {
        this.kind = kind;
        this.fragment = subscreen;
        this.pickup = p;
        this.dropoff = geoPoint;
    }

    @Override
    public final void onMapReady(ClientCallback map) {
        switch (kind) {
            case 0: {
                CurrentRideFragment subscreen = (CurrentRideFragment) fragment;
                subscreen.map = map;
                map.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));
                // With no ride, only the map and style are set and no markers are added.
                if (subscreen.ride != null) {
                    MarkerOptions markerPick = new MarkerOptions();
                    markerPick.f = new LatLng(
                            pickup.getLatitude(),
                            pickup.getLongitude()
                    );
                    markerPick.g = SelnoNorActivity.instance.getString(R.string.pick_up_at) + ":";
                    markerPick.h = ((LocationTokenSource) subscreen.ride.pickup).getName();
                    markerPick.i = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
                    MarkerOptions markerDrop = new MarkerOptions();
                    markerDrop.f = new LatLng(
                            dropoff.getLatitude(),
                            dropoff.getLongitude()
                    );
                    markerDrop.g = SelnoNorActivity.instance.getString(R.string.drop_off_at);
                    markerDrop.h = ((LocationTokenSource) subscreen.ride.dropoff).getName();
                    markerDrop.i = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
                    // Only the drop-off marker is added now. The pickup marker and the camera move
                    // wait for the posted RouteMarkerTask.
                    subscreen.map.addMarker(markerDrop);
                    LatLngBoundsBuilder b = new LatLngBoundsBuilder();
                    b.include(markerPick.f);
                    b.include(markerDrop.f);
                    LatLngBounds bounds = b.build();
                    // 256 is the padding passed with the bounds.
                    int width = 256;
                    CameraMove update = CameraUpdates.newLatLngBounds(
                            bounds, width
                    );
                    // Posting defers the camera fit until the map can run tasks.
                    subscreen.map.postTask(new RouteMarkerTask(subscreen, update, markerPick, 0));
                }
                break;
            }
            default:
                RideFragment subscreen = (RideFragment) fragment;
                subscreen.helper = map;
                map.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));
                // Only this branch sets the 300 padding.
                subscreen.helper.setPadding(0, 300);
                // No trip means no markers and no camera move.
                if (subscreen.trip != null) {
                    MarkerOptions markerPick = new MarkerOptions();
                    markerPick.f = new LatLng(
                            pickup.getLatitude(),
                            pickup.getLongitude()
                    );
                    markerPick.g = SelnoNorActivity.instance.getString(R.string.pick_up_at) + ":";
                    markerPick.h = subscreen.trip.pickup.getName();
                    markerPick.i = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
                    MarkerOptions markerDrop = new MarkerOptions();
                    markerDrop.f = new LatLng(
                            dropoff.getLatitude(),
                            dropoff.getLongitude()
                    );
                    markerDrop.g = SelnoNorActivity.instance.getString(R.string.drop_off_at);
                    markerDrop.h = subscreen.trip.dropoff.getName();
                    markerDrop.i = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
                    subscreen.helper.addMarker(markerDrop);
                    ClientCallback client = subscreen.helper;
                    // Here the pickup marker is added straight away instead of through a posted
                    // task.
                    RemoteBinderWrapper wrapper = client.addMarker(markerPick);
                    Objects.requireNonNull(wrapper);
                    wrapper.reset();
                    LatLngBoundsBuilder b = new LatLngBoundsBuilder();
                    b.include(markerPick.f);
                    b.include(markerDrop.f);
                    LatLngBounds bounds = b.build();
                    int width = 256;
                    CameraMove update = CameraUpdates.newLatLngBounds(
                            bounds, width
                    );
                    // The camera moves directly, with no try/catch, unlike RideMapSetup.
                    subscreen.helper.moveCamera(update);
                }
        }
    }
}
