package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calneto.selnonor.SelnoNorActivity;

import app.map.AddressChoiceListener;
import app.model.GeoPoint;
import app.quaratra.TransitStopMapFragment;
import app.ride.list.RideListUpdateCallback;
import app.ride.list.RidesFutureFragment;
import app.ride.past.PastRidesFragment;
import app.ride.past.PastRidesResponseCallback;
import app.selnonor.state.SimpleGetRequest;

/**
 * Kind 16 reloads the future rides tab and 18 the past rides tab on a swipe; kind 14 takes the
 * address chosen for the transit stop map.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, AddressChoiceListener {

    public final int kind;

    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Any kind other than 16 is taken as the past rides tab, so target must then be a
        // PastRidesFragment.
        switch (kind) {
            case 16:
                // Type 1 callbacks also stop the spinner.
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(5), new RideListUpdateCallback((RidesFutureFragment) target, 1));
                break;
            default:
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(8), new PastRidesResponseCallback((PastRidesFragment) target, 1));
                break;
        }
    }

    /**
     * The chosen address becomes the map's centre and the address field's text.
     */
    @Override
    public void onAddressChosen(GeoPoint location, String address) {
        TransitStopMapFragment fragment = (TransitStopMapFragment) target;
        fragment.centerLocation = location;
        // The watcher is taken off while the text is set, so the chosen address does not fire it
        // as if typed. It is put back afterwards.
        fragment.addressEdit.removeTextChangedListener(fragment.addressTextWatcher);
        fragment.addressEdit.setText(address);
        fragment.addressEdit.addTextChangedListener(fragment.addressTextWatcher);
        // Recentres only after both centerLocation and the text are set.
        fragment.centerMapOnAddress();
    }
}
