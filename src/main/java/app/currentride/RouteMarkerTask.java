/*
 * Runs once the map finishes loading. It applies a camera update built by the caller, then adds a
 * marker from the held options and opens its info window. RouteMapSetup passes a bounds fit and
 * the pickup options. The map is read from the fragment when the callback fires, so the fragment's
 * map field must already be set; RouteMapSetup sets it before registering this task. Both switch
 * branches are identical.
 */
package app.currentride;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.Marker;

import java.util.Objects;

/**
 * Applies a prebuilt camera move, then adds the marker and calls showInfoWindow() on it. Used for the
 * pickup marker after the bounds fit.
 */
public final class RouteMarkerTask implements GoogleMap.OnMapLoadedCallback {

    public final int kind;

    public final MarkerOptions options;

    /**
     * Prebuilt by the caller and applied as is; this class does not know whether it centres, zooms
     * or fits bounds.
     */
    public final CameraUpdate cameraUpdate;

    public final CurrentRideFragment mapHolder;

    public RouteMarkerTask(
            final CurrentRideFragment mapHolder,
            CameraUpdate update,
            MarkerOptions marker,
            int kind
    ) {
        this.kind = kind;
        this.mapHolder = mapHolder;
        this.cameraUpdate = update;
        this.options = marker;
    }

    @Override
    public final void onMapLoaded() {
        switch (this.kind) {
            case 0: {
                GoogleMap map = mapHolder.map;
                CameraUpdate universe = this.cameraUpdate;
                // The camera moves before the marker is added, so the info window opens after the
                // view has changed.
                map.moveCamera(universe);
                Marker marker = map.addMarker(options);
                // Throws a NullPointerException if addMarker gave no marker, before showInfoWindow
                // is called.
                Objects.requireNonNull(marker);
                marker.showInfoWindow();
                break;
            }
            default:
                // Same steps as case 0.
                GoogleMap map = mapHolder.map;
                CameraUpdate universe = this.cameraUpdate;
                map.moveCamera(universe);
                Marker marker = map.addMarker(options);
                Objects.requireNonNull(marker);
                marker.showInfoWindow();
        }
    }
}
