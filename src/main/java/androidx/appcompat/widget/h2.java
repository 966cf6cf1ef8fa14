package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.map.MapFragment;
import app.odt.ui.ResultHandler;
import app.quaratra.TransitStopMapFragment;
import app.selnonor.state.AddressSuggestionsRequest;
import app.session.GlobalState;

import com.calneto.selnonor.SelnoNorActivity;

/**
 * Address field watcher of the map screens: each typed change asks the server for address
 * suggestions. Kind 3 serves TransitStopMapFragment (ResultHandler 4), kind 2 MapFragment
 * (ResultHandler 2). g is the owning screen.
 */
public final class h2 implements TextWatcher {
    public final int kind;
    public final Object g;

    public h2(int kind, Object owner) {
        this.kind = kind;
        this.g = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only kind 3 is singled out; any other kind is handled as the MapFragment watcher.
        switch (kind) {
            case 3: {
                TransitStopMapFragment fragment = (TransitStopMapFragment) g;
                // The text set by picking a suggestion asks for nothing.
                if (fragment.pending) {
                    // Reset here so only the one change made by picking is skipped; the next typed
                    // change asks again.
                    fragment.pending = false;
                    return;
                }
                // One request for every change, deletions included; the trailing 1 marks the
                // transit stop search, and ResultHandler 4 gets this watcher to reach the screen.
                SelnoNorActivity.instance.sendRequestWithCallback(new AddressSuggestionsRequest(GlobalState.getTimeSettings().serviceArea, s.toString(), 1), new ResultHandler(4, this));
                return;
            }
            default: {
                MapFragment fragment = (MapFragment) g;
                // Once an address is chosen the field asks for nothing until it is cleared.
                if (fragment.addressChosen) {
                    return;
                }
                // The same request with 0; ResultHandler 2 reaches the MapFragment through this
                // watcher's g.
                SelnoNorActivity.instance.sendRequestWithCallback(new AddressSuggestionsRequest(GlobalState.getTimeSettings().serviceArea, s.toString(), 0), new ResultHandler(2, this));
                return;
            }
        }
    }
}
