package app.ride.list;

import androidx.appcompat.app.AlertDialog;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.request.ResponseCallback;

import app.result.ErrorResult;
import app.result.NoticeResult;
import app.result.Result;

import app.selnonor.state.SimpleGetRequest;

import logging.Log2;

/**
 * Removes the cancelled ride locally, then reloads the list from the server.
 */
public final class CancelResultCallback implements ResponseCallback {
	public final RidesFutureFragment fragment;
	public final int position;
	public final AlertDialog dialog;
	private final Object ride;

	public CancelResultCallback(RidesFutureFragment fragment, int position, AlertDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
		this.ride = fragment.rides.get(position);
	}

	@Override
	public void onResult(Result result) {
		if (result instanceof NoticeResult) {
			SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.rideCancelledString));
			// Looks up the ride captured when the cancel was confirmed, so a list changed since
			// then still loses the right row, or nothing if it is already gone.
			int index = fragment.rides.indexOf(ride);
			if (index >= 0) {
				fragment.rides.remove(index);
				fragment.adapter.notifyItemRemoved(index);
			}

			SelnoNorActivity ma = SelnoNorActivity.instance;
			// The reload replaces the local removal with the server's list and refreshes the
			// global cache.
			ma.sendRequestWithCallback(new SimpleGetRequest(5), new RideListUpdateCallback(fragment, 0));
		} else if (result instanceof ErrorResult) {
			Log2.createAlert(((ErrorResult) result).message);
		}

		// Runs for every result type so the progress dialog never stays open.
		dialog.dismiss();
	}
}
