/*
 * Tracks the new-ride screen's pickup/drop-off toggle. When either button becomes checked, any
 * chosen from and to locations are cleared from GlobalState's settings and the fragment's buttons.
 * The settings' pickUp flag is then set to match.
 */
package app.newride;

import com.calneto.selnonor.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

import logging.Log2;
import app.session.GlobalState;

public final class RideTypeToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final NewRideFragment host;

    public RideTypeToggleListener(NewRideFragment newRideFragment) {
        this.host = newRideFragment;
    }

    @Override // MaterialButtonToggleGroup.OnButtonCheckedListener
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports buttons being unchecked; only the newly checked button is acted
        // on.
        if (isChecked) {
            if (checkedId == R.id.pickUpToggle) {
                Log2.info("NewRide", "Pickup option selected");
                if (GlobalState.getTimeSettings().hasLocations()) {
                    GlobalState.getTimeSettings().clearLocations();
                    Log2.debug("NewRide", "Clearing from/to buttons 4");
                    this.host.clearLocationButtons();
                }
                // Locations are cleared before the flag changes, so no stop chosen under the
                // previous direction remains.
                GlobalState.getTimeSettings().pickUp = true;
                return;
            }
            // Ids other than the pickup and drop-off toggles fall through and change nothing.
            if (checkedId == R.id.dropOffToggle) {
                Log2.info("NewRide", "Dropoff option selected");
                if (GlobalState.getTimeSettings().hasLocations()) {
                    GlobalState.getTimeSettings().clearLocations();
                    Log2.debug("NewRide", "Clearing from/to buttons 5");
                    this.host.clearLocationButtons();
                }
                GlobalState.getTimeSettings().pickUp = false;
            }
        }
    }
}
