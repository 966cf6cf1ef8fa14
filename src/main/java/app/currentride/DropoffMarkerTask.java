/*
 * Runs once the map finishes loading. It centres the camera on the stored position without
 * changing zoom, adds a marker from the stored options to the stored map, and opens that marker's
 * info window so its title and snippet show. Both switch branches run the same steps, so kind does
 * not change what happens.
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
 * Moves the given map's camera to position, then adds the marker and calls showInfoWindow() on it.
 */
public final class DropoffMarkerTask implements GoogleMap.OnMapLoadedCallback {

    /**
     * Set by the caller: TripMapSetup passes 1 for a dropoff marker and 0 for a pickup marker.
     * Both values take identical paths in onMapLoaded.
     */
    public final int kind;

    public final LatLng position;

    public final MarkerOptions options;

    /**
     * The map is held directly rather than read from a fragment, so the marker goes onto the map
     * passed in even if a fragment's map field changes later.
     */
    public final GoogleMap map;

    public DropoffMarkerTask(final LatLng pos, GoogleMap map, MarkerOptions m, int kind) {
        this.kind = kind;
        this.position = pos;
        this.map = map;
        this.options = m;
    }

    @Override
    public final void onMapLoaded() {
        switch (this.kind) {
            case 0: {
                CameraUpdate update = CameraUpdateFactory.newLatLng(this.position);
                GoogleMap client = map;
                // moveCamera applies at once, so the camera is already centred when the marker and
                // its info window are added.
                client.moveCamera(update);
                Marker marker = client.addMarker(options);
                // Fails fast if addMarker returned no marker, before showInfoWindow() is called.
                Objects.requireNonNull(marker);
                marker.showInfoWindow();
                break;
            }
            default:
                // Same steps as case 0, step for step.
                CameraUpdate update = CameraUpdateFactory.newLatLng(this.position);
                GoogleMap client = map;
                client.moveCamera(update);
                Marker marker = client.addMarker(options);
                Objects.requireNonNull(marker);
                marker.showInfoWindow();
        }
    }
}
