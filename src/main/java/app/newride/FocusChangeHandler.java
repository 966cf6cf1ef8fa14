/*
 * Validates one of the new-ride screen's count fields when it loses focus. The type picks the
 * field: 0 the escort count, 1 the rider count, and any other value the wheelchair count.
 */
package app.newride;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int type;
    public final NewRideFragment host;

    public FocusChangeHandler(NewRideFragment newRideFragment, int type) {
        this.type = type;
        this.host = newRideFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int handlerType = this.type;
        NewRideFragment newRideFragment = this.host;
        switch (handlerType) {
            case 0:
                if (!hasFocus) {
                    // Escort validation is an instance method on the fragment, while the rider and
                    // wheelchair checks are static and take only the input.
                    newRideFragment.validateEscortCount(newRideFragment.escortCountInput);
                    break;
                } else {
                    // Gaining focus triggers no validation for any type.
                    newRideFragment.getClass();
                    break;
                }
            case 1:
                if (!hasFocus) {
                    NewRideFragment.validateRiderCount(newRideFragment.riderCountInput);
                }
                break;
            default:
                if (!hasFocus) {
                    NewRideFragment.validateWheelchairCount(newRideFragment.wheelchairCountInput);
                }
                break;
        }
    }
}
