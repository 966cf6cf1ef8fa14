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
 * Moves the given map's camera to position, then adds the marker and calls reset() on it.
 */
public final class DropoffMarkerTask implements MapTask {

    public final int kind;

    public final LatLng position;

    public final MarkerOptions options;

    public final ClientCallback map;

    public DropoffMarkerTask(final LatLng pos, ClientCallback map, MarkerOptions m, int kind) {
        this.kind = kind;
        this.position = pos;
        this.map = map;
        this.options = m;
    }

    @Override
    public final void run() {
        // kind 0 and every other value run identical steps.
        switch (this.kind) {
            case 0: {
                CameraMove update = CameraUpdates.newLatLng(this.position);
                ClientCallback client = map;
                client.moveCamera(update);
                RemoteBinderWrapper marker = client.addMarker(options);
                // Fails fast if addMarker returned no marker, before reset() is called.
                Objects.requireNonNull(marker);
                marker.reset();
                break;
            }
            default:
                CameraMove update = CameraUpdates.newLatLng(this.position);
                ClientCallback client = map;
                client.moveCamera(update);
                RemoteBinderWrapper marker = client.addMarker(options);
                Objects.requireNonNull(marker);
                marker.reset();
        }
    }
}
