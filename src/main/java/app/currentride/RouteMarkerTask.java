package app.currentride;

import app.common.ClientCallback;

import com.google.android.gms.maps.model.MarkerOptions;

import maps.callbacks.MapTask;
import maps.wrapper.CameraMove;
import maps.wrapper.RemoteBinderWrapper;

import java.util.Objects;

/**
 * Applies a prebuilt camera move, then adds the marker and calls reset() on it. Used for the
 * pickup marker after the bounds fit.
 */
public final class RouteMarkerTask implements MapTask {

    public final int kind;

    public final MarkerOptions options;

    public final CameraMove cameraUpdate;

    public final CurrentRideFragment mapHolder;

    public RouteMarkerTask(
            final CurrentRideFragment mapHolder,
            CameraMove update,
            MarkerOptions marker,
            int kind
    ) {
        this.kind = kind;
        this.mapHolder = mapHolder;
        this.cameraUpdate = update;
        this.options = marker;
    }

    @Override
    public final void run() {
        // Both branches are the same, so kind only tags the caller.
        switch (this.kind) {
            case 0: {
                ClientCallback map = mapHolder.map;
                CameraMove universe = this.cameraUpdate;
                map.moveCamera(universe);
                RemoteBinderWrapper marker = map.addMarker(options);
                Objects.requireNonNull(marker);
                marker.reset();
                break;
            }
            default:
                ClientCallback map = mapHolder.map;
                CameraMove universe = this.cameraUpdate;
                map.moveCamera(universe);
                RemoteBinderWrapper marker = map.addMarker(options);
                Objects.requireNonNull(marker);
                marker.reset();
        }
    }
}
