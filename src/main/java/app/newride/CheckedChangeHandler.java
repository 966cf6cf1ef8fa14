/*
 * For type 0, reacts to the ASAP switch on the new-ride screen. It rewrites the shared ride-time
 * settings in GlobalState and the fragment's date, time and location buttons to match. It then
 * reloads transit stops when a ride time can still be built. Any other type does nothing.
 */
package app.newride;

import java.util.HashSet;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.chip.Chip;
import android.widget.CompoundButton;

import logging.Log2;
import app.session.GlobalState;
import org.joda.time.DateTime;
import app.trip.RideTimeOptions;

/**
 * Shared checked-change handler: type 0 is the ASAP switch on the fragment; no other type is
 * built by the app.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Type 0 expects a NewRideFragment here and fails with a ClassCastException for anything else.
     */
    public final Object value;

    public CheckedChangeHandler(int type, Object obj) {
        this.type = type;
        this.value = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int handlerType = this.type;
        Object target = this.value;
        switch (handlerType) {
            case 0: {
                NewRideFragment newRideFragment = (NewRideFragment) target;
                // This runs on both transitions, so flipping the switch either way discards any
                // previously chosen pickup and drop-off locations.
                if (GlobalState.getTimeSettings().hasLocations()) {
                    GlobalState.getTimeSettings().clearLocations();
                    Log2.debug("NewRide", "Clearing from/to buttons 7");
                    newRideFragment.clearLocationButtons();
                }
                // The state is read from the fragment's switch, not from the isChecked argument.
                if (newRideFragment.asapSwitch.isChecked()) {
                    newRideFragment.setAsapOn();
                    newRideFragment.asapLeadTimeTextView.setVisibility(0);
                    RideTimeOptions timeSettings = GlobalState.getTimeSettings();
                    timeSettings.asap = true;
                    // Turning ASAP on wipes any picked time and date and forces pickup mode, so
                    // buildRideTime sees no explicit time afterwards.
                    timeSettings.time = null;
                    timeSettings.date = null;
                    timeSettings.pickUp = true;
                } else {
                    newRideFragment.setAsapOff();
                    newRideFragment.asapLeadTimeTextView.setVisibility(8);
                    // Turning ASAP off only resets the flag. Date and time are left untouched, and
                    // the buttons below are blanked either way.
                    GlobalState.getTimeSettings().asap = false;
                }
                newRideFragment.dateTimeButton.setText("");
                newRideFragment.timeButton.setText("");
                DateTime rideTime = GlobalState.buildRideTime(GlobalState.getTimeSettings());
                if (rideTime != null) {
                    NewRideFragment.loadTransitStops(GlobalState.getTimeSettings(), rideTime);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
