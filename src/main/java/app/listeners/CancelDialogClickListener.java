/*
 * Handles the confirm button of the cancel and hide dialogs, with kind choosing what target must
 * be. Each branch shows a progress dialog first. It then sends a SimpleRequest carrying a request
 * code and the ride id. The progress dialog goes to a ResultCallback whose own kind differs per
 * branch, so the reply can be told apart. TripClickListener builds kinds 0 and 2 for its two
 * cancel dialogs. Which button was pressed, and on which dialog, is not read.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.cancel.ResultCallback;
import app.odt.trip.TripRecord;
import app.selnonor.state.SimpleRequest;
import app.ride.RideFragment;
import app.util.BarcodeEncoder;

import com.calneto.selnonor.SelnoNorActivity;

/**
 * Dialog button listener whose request is chosen by {@code kind}.
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public CancelDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        switch (kind) {
            case 0: {
                // Kind 0 comes from TripClickListener kind 0. The fragment's ride field is cast to
                // TripRecord, so it must hold a TripRecord or a subclass, or the click throws
                // ClassCastException.
                CurrentTripFragment currentTripFragment = (CurrentTripFragment) target;
                AlertDialog alertDialog = BarcodeEncoder.showProgressDialog("PopCancellationDialog");
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(0, ((TripRecord) currentTripFragment.ride).tripInfo.rideId), new ResultCallback(alertDialog, 1));
                break;
            }
            case 1: {
                RideFragment rideFragment = (RideFragment) target;
                AlertDialog alertDialog = BarcodeEncoder.showProgressDialog("handleHideEvent");
                // The ride id is read directly from the fragment's trip field, unlike kind 0,
                // which goes through a cast ride.
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(7, rideFragment.trip.rideId), new ResultCallback(alertDialog, 4));
                break;
            }
            default: {
                // Every kind other than 0 and 1 lands here, including the 2 that TripClickListener
                // kind 20 passes. Such a target must be a TripRecord.
                TripRecord tripRecord = (TripRecord) target;
                AlertDialog alertDialog = BarcodeEncoder.showProgressDialog("PopCancellationDialog");
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(0, tripRecord.tripInfo.rideId), new ResultCallback(alertDialog, 6));
                break;
            }
        }
    }
}
