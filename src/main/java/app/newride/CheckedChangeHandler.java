package app.newride;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.log.Log2;
import app.session.GlobalState;
import app.time.DateFields;
import app.trip.RideTimeOptions;

import java.util.HashSet;

import s9.m_2;

/**
 * Shared checked-change handler: type 0 is the ASAP switch on the fragment, and any other type
 * relays a Chip's state to its group and listener.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int type;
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
                // Toggling ASAP invalidates picked locations.
                if (GlobalState.getTimeSettings().hasLocations()) {
                    GlobalState.getTimeSettings().clearLocations();
                    Log2.debug("NewRide", "Clearing from/to buttons 7");
                    newRideFragment.clearLocationButtons();
                }
                if (newRideFragment.asapSwitch.isChecked()) {
                    newRideFragment.setAsapOn();
                    newRideFragment.asapLeadTimeTextView.setVisibility(0);
                    RideTimeOptions timeSettings = GlobalState.getTimeSettings();
                    // ASAP drops any scheduled date and time and forces pickup mode.
                    timeSettings.asap = true;
                    timeSettings.time = null;
                    timeSettings.date = null;
                    timeSettings.pickup = true;
                } else {
                    newRideFragment.setAsapOff();
                    newRideFragment.asapLeadTimeTextView.setVisibility(8);
                    GlobalState.getTimeSettings().asap = false;
                }
                // Both buttons are cleared in either direction, so the user re-enters the date and
                // time after turning ASAP off.
                newRideFragment.dateTimeButton.setText("");
                newRideFragment.timeButton.setText("");
                // Stops are reloaded only when a full ride time can be built.
                DateFields rideTime = GlobalState.buildRideTime(GlobalState.getTimeSettings());
                if (rideTime != null) {
                    NewRideFragment.loadTransitStops(GlobalState.getTimeSettings(), rideTime);
                }
                break;
            }
            default: {
                Chip chip = (Chip) target;
                m_2 groupRelay = chip.n;
                if (groupRelay != null) {
                    com.google.android.material.internal.a_2 checkableGroup = (com.google.android.material.internal.a_2) groupRelay.g;
                    if ((isChecked ? checkableGroup.a(chip) : checkableGroup.b(chip, checkableGroup.e)) && checkableGroup.c != null) {
                        new HashSet<>(checkableGroup.b);
                        int groupCheckedId = ChipGroup.o;
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.m;
                if (onCheckedChangeListener != null) {
                    // The chip's own listener runs after the group has been updated.
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                break;
            }
        }
    }
}
