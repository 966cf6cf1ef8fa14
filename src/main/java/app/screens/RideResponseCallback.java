/*
 * Routes the answer to a LoggedOnFragment request back into that fragment, with the mode set at
 * construction deciding what to refresh; the Result itself is not read. Mode 0 re-enables and
 * re-evaluates the add-ride button. Mode 1 refreshes the ride status and shows the refresh button.
 * Any other mode refreshes both the ride status and the add-ride button.
 */
package app.screens;

import app.request.ResponseCallback;
import app.result.Result;
import logging.Log2;

public final class RideResponseCallback implements ResponseCallback {
    public final int mode;
    public final LoggedOnFragment fragment;

    public RideResponseCallback(LoggedOnFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Result result) {
        switch (mode) {
            case 0: {
                // Clickability set here is then overridden by updateAddRideButton, which sets it
                // from the self-serve flag.
                this.fragment.addRideButton.setClickable(true);
                this.fragment.updateAddRideButton();
                return;
            }
            case 1: {
                Log2.log("Main_L2_LoggedOnScreen", "SelnoNorGetCurrentRideRequest response");
                this.fragment.updateRideStatus();
                this.fragment.refreshButton.setVisibility(0);
                return;
            }
            default: {
                Log2.log("Main_L2_LoggedOnScreen", "SelnoNorGetCurrentRideRequest response");
                this.fragment.updateRideStatus();
                this.fragment.updateAddRideButton();
                return;
            }
        }
    }
}
