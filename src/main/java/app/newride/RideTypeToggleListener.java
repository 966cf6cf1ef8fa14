package app.newride;

import com.calneto.selnonor.R;

import app.log.Log2;
import app.session.GlobalState;

/**
 * Pickup/drop-off toggle: switching mode clears the chosen locations and sets the pickup flag.
 */
public final class RideTypeToggleListener implements com.google.android.material.button.f_2 {
    public final NewRideFragment host;

    public RideTypeToggleListener(NewRideFragment newRideFragment) {
        this.host = newRideFragment;
    }

    @Override // com.google.android.material.button.f_2
    public final void a(int checkedId, boolean isChecked) {
        // Only the checked event acts; unchecking the other button is ignored.
        if (isChecked) {
            if (checkedId == R.id.pickUpToggle) {
                Log2.info("NewRide", "Pickup option selected");
                if (GlobalState.getTimeSettings().hasLocations()) {
                    GlobalState.getTimeSettings().clearLocations();
                    Log2.debug("NewRide", "Clearing from/to buttons 4");
                    this.host.clearLocationButtons();
                }
                GlobalState.getTimeSettings().pickup = true;
                return;
            }
            if (checkedId == R.id.dropOffToggle) {
                Log2.info("NewRide", "Dropoff option selected");
                if (GlobalState.getTimeSettings().hasLocations()) {
                    GlobalState.getTimeSettings().clearLocations();
                    Log2.debug("NewRide", "Clearing from/to buttons 5");
                    this.host.clearLocationButtons();
                }
                GlobalState.getTimeSettings().pickup = false;
            }
        }
    }
}
