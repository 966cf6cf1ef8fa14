/*
 * Handles the confirm button of the trip cancellation dialog by showing a progress dialog and
 * sending a cancellation request carrying the ride's id. The fragment, row position and that
 * progress dialog go to a CancelResultCallback, which dismisses the dialog once the result
 * arrives.
 */
package app.ride.list;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util.BarcodeEncoder;

import app.trip.Ride;

import com.calneto.selnonor.SelnoNorActivity;

import app.selnonor.state.SimpleRequest;

public final class CancelConfirmListener implements DialogInterface.OnClickListener {
	public final RidesFutureFragment fragment;
	public final Ride ride;
	public final int position;

	public CancelConfirmListener(RidesFutureFragment fragment, Ride ride, int which) {
		this.fragment = fragment;
		this.ride = ride;
		this.position = which;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog progress = BarcodeEncoder.showProgressDialog("PopCancellationDialog");
		SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(0, ride.rideId), new CancelResultCallback(fragment, position, progress));
	}
}
