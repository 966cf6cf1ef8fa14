/*
 * Builds a pickup-to-dropoff map for one of two screens, chosen by kind. Kind 0 treats the
 * fragment as a CurrentRideFragment, and any other value treats it as a RideFragment. Both paths
 * store and style the map, then build pickup and dropoff markers from the given points, with names
 * taken from the screen's ride or trip. Each path adds the dropoff marker and builds a bounds
 * covering both points with 256 px padding. The CurrentRideFragment path hands the pickup options
 * and camera update to a RouteMarkerTask that runs on map load. The RideFragment path adds the
 * pickup marker, opens its info window and moves the camera at once.
 */
package app.currentride;

import com.google.android.gms.maps.GoogleMap;

import androidx.fragment.app.Fragment;

import images.ImageUtils;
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

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.Marker;

public final class RouteMapSetup implements OnMapReadyCallback {

    /**
     * Selects the fragment type used by the cast in onMapReady. A fragment of the other type makes
     * that cast throw a ClassCastException.
     */
    public final int kind;

    public final GeoPoint pickup;

    public final GeoPoint dropoff;

    public final Fragment fragment;

    public RouteMapSetup(
            Fragment subscreen,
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
    public final void onMapReady(GoogleMap map) {
        switch (kind) {
            case 0: {
                CurrentRideFragment subscreen = (CurrentRideFragment) fragment;
                subscreen.map = map;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));
                // With no ride, only the map and its style are set: no markers are added and the
                // camera is not moved.
                if (subscreen.ride != null) {
                    MarkerOptions markerPick = new MarkerOptions();
                    markerPick.position(new LatLng(
                            pickup.getLatitude(),
                            pickup.getLongitude()
                    ));
                    markerPick.title(SelnoNorActivity.instance.getString(R.string.pick_up_at) + ":");
                    // The ride's pickup is cast to LocationTokenSource so its name can serve as
                    // the snippet. The dropoff below is handled the same way.
                    markerPick.snippet(((LocationTokenSource) subscreen.ride.pickup).getName());
                    markerPick.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                    MarkerOptions markerDrop = new MarkerOptions();
                    markerDrop.position(new LatLng(
                            dropoff.getLatitude(),
                            dropoff.getLongitude()
                    ));
                    markerDrop.title(SelnoNorActivity.instance.getString(R.string.drop_off_at));
                    markerDrop.snippet(((LocationTokenSource) subscreen.ride.dropoff).getName());
                    markerDrop.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                    // Only the dropoff marker is added now; the pickup marker is added later by
                    // RouteMarkerTask together with the camera move.
                    subscreen.map.addMarker(markerDrop);
                    LatLngBounds.Builder b = new LatLngBounds.Builder();
                    b.include(markerPick.getPosition());
                    b.include(markerDrop.getPosition());
                    LatLngBounds bounds = b.build();
                    // Despite its name, this is the padding in pixels kept around the bounds, not
                    // a width.
                    int width = 256;
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
                            bounds, width
                    );
                    // The camera update and pickup marker wait until the map has loaded.
                    // newLatLngBounds with a padding needs the map laid out. RouteMarkerTask reads
                    // subscreen.map, which was set at the top of this branch.
                    subscreen.map.setOnMapLoadedCallback(new RouteMarkerTask(subscreen, update, markerPick, 0));
                }
                break;
            }
            default:
                RideFragment subscreen = (RideFragment) fragment;
                subscreen.helper = map;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));
                // Only this path pads the bottom by 300 px; the kind 0 path leaves padding
                // unchanged.
                subscreen.helper.setPadding(0, 0, 0, 300);
                if (subscreen.trip != null) {
                    MarkerOptions markerPick = new MarkerOptions();
                    markerPick.position(new LatLng(
                            pickup.getLatitude(),
                            pickup.getLongitude()
                    ));
                    markerPick.title(SelnoNorActivity.instance.getString(R.string.pick_up_at) + ":");
                    // Marker names come from the trip's fromLocation and toLocation here, rather
                    // than from a ride's pickup and dropoff.
                    markerPick.snippet(subscreen.trip.fromLocation.getName());
                    markerPick.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                    MarkerOptions markerDrop = new MarkerOptions();
                    markerDrop.position(new LatLng(
                            dropoff.getLatitude(),
                            dropoff.getLongitude()
                    ));
                    markerDrop.title(SelnoNorActivity.instance.getString(R.string.drop_off_at));
                    markerDrop.snippet(subscreen.trip.toLocation.getName());
                    markerDrop.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                    subscreen.helper.addMarker(markerDrop);
                    GoogleMap client = subscreen.helper;
                    // The pickup marker is added after the dropoff marker. requireNonNull throws
                    // if addMarker gave no marker, before the info window is opened.
                    Marker wrapper = client.addMarker(markerPick);
                    Objects.requireNonNull(wrapper);
                    wrapper.showInfoWindow();
                    LatLngBounds.Builder b = new LatLngBounds.Builder();
                    b.include(markerPick.getPosition());
                    b.include(markerDrop.getPosition());
                    LatLngBounds bounds = b.build();
                    int width = 256;
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
                            bounds, width
                    );
                    // Applied immediately, unlike the kind 0 path, which defers the same kind of
                    // update to map load.
                    subscreen.helper.moveCamera(update);
                }
        }
    }
}
