/*
 * Runs once the map finishes loading. It centres the camera on position, adds a marker from the
 * held options and opens its info window. Unlike DropoffMarkerTask, it keeps no map of its own: it
 * reads the fragment's map field when the callback fires, so that field must be set by then. Both
 * switch branches are identical.
 */
package app.currentride;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.Marker;

import java.util.Objects;

/**
 * Moves the camera to position, then adds the marker and calls showInfoWindow() on it; mapHolder.map must
 * be set before run().
 */
public final class PickupMarkerTask implements GoogleMap.OnMapLoadedCallback {

    public final int kind;

    public final LatLng position;

    /**
     * Only its map field is used, and it is read lazily at callback time rather than captured at
     * construction.
     */
    public final CurrentRideFragment mapHolder;

    public final MarkerOptions options;

    public PickupMarkerTask(
            final CurrentRideFragment mapHolder,
            LatLng position,
            MarkerOptions options,
            int kind
    ) {
        this.kind = kind;
        this.mapHolder = mapHolder;
        this.position = position;
        this.options = options;
    }

    @Override
    public final void onMapLoaded() {
        switch (this.kind) {
            case 0: {
                // If the fragment's map is still null here, moveCamera throws a
                // NullPointerException.
                GoogleMap map = mapHolder.map;
                CameraUpdate update = CameraUpdateFactory.newLatLng(position);
                map.moveCamera(update);
                Marker marker = map.addMarker(options);
                // Throws a NullPointerException if addMarker gave no marker, so showInfoWindow is
                // never reached on null.
                Objects.requireNonNull(marker);
                marker.showInfoWindow();
                break;
            }
            default:
                // Same steps as case 0.
                GoogleMap map = mapHolder.map;
                CameraUpdate update = CameraUpdateFactory.newLatLng(position);
                map.moveCamera(update);
                Marker marker = map.addMarker(options);
                Objects.requireNonNull(marker);
                marker.showInfoWindow();
        }
    }
}
