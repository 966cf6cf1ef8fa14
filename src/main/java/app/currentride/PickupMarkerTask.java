package app.currentride;

import app.common.ClientCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import maps.callbacks.MapTask;
import maps.util.CameraUpdates;
import maps.wrapper.CameraMove;
import maps.wrapper.RemoteBinderWrapper;

import java.util.Objects;

/**
 * Moves the camera to position, then adds the marker and calls reset() on it; mapHolder.map must
 * be set before run().
 */
public final class PickupMarkerTask implements MapTask {

    public final int kind;

    public final LatLng position;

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
    public final void run() {
        // Both branches do the same work, so kind does not change behaviour.
        switch (this.kind) {
            case 0: {
                ClientCallback map = mapHolder.map;
                CameraMove update = CameraUpdates.newLatLng(position);
                map.moveCamera(update);
                RemoteBinderWrapper marker = map.addMarker(options);
                // addMarker is expected to return a marker; a null result throws here instead of
                // further on.
                Objects.requireNonNull(marker);
                marker.reset();
                break;
            }
            default:
                ClientCallback map = mapHolder.map;
                CameraMove update = CameraUpdates.newLatLng(position);
                map.moveCamera(update);
                RemoteBinderWrapper marker = map.addMarker(options);
                Objects.requireNonNull(marker);
                marker.reset();
        }
    }
}
