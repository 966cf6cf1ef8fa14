/*
 * Holds the views of one future-ride row and sends every tap on the row, its cancel button or its
 * save button through a single onClick. Each tap looks up the ride in the RidesFutureFragment
 * adapter at the current adapter position. Cancel first checks that self-serve is enabled and the
 * trip is active, not boarded and not finished, then opens a confirmation dialog whose confirm
 * button starts cancellation through CancelConfirmListener. Save opens a CancelDialog, and any
 * other tap opens the trip details screen.
 */
package app.ride.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.trip.Ride;
import booking.TripStatus;

import actions.RideActionListener;

import app.cancel.DismissListener;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import dialogs.CancelDialog;

import app.selnonor.service.ScreenNavigator;

import app.session.AppSession;

import app.selnonor.state.StateUtils;

import logging.Log2;

import java.util.Locale;

public final class RideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final TextView timeView;
	public final TextView fromPointView;
	public final TextView toPointView;

	public final Button cancelButton;
	public final ImageButton saveButton;

	public final TextView serviceAreaView;
	public final RideActionListener listener;

	public RideViewHolder(View itemView, RideActionListener listener) {
		super(itemView);

		this.listener = listener;

		this.timeView = itemView.findViewById(R.id.rideTimeId);
		this.fromPointView = itemView.findViewById(R.id.rideFromPointId);
		this.toPointView = itemView.findViewById(R.id.rideToPointId);
		this.cancelButton = itemView.findViewById(R.id.futureCancelButton);
		this.saveButton = itemView.findViewById(R.id.future_save);
		this.serviceAreaView = itemView.findViewById(R.id.rideServiceArea);

		// The holder itself listens to the row and both buttons, so onClick tells them apart by
		// comparing view ids.
		itemView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// NO_POSITION means the row is being removed or is not laid out yet, so no list lookup is
		// tried with it.
		if (getAdapterPosition() == RecyclerView.NO_POSITION) {
			return;
		}
		if (v.getId() == cancelButton.getId()) {
			int pos = getAdapterPosition();
			// The cast throws if the listener's fragment is not a RidesFutureFragment.
			RidesFutureFragment fragment = (RidesFutureFragment) listener.fragment;
			Ride ride = (Ride) fragment.adapter.items.get(pos);
			if (!AppSession.isSelfServeEnabled()) {
				Log2.createAlert(SelnoNorActivity.instance.getString(R.string.notSelfServe));
				return;
			}
			// The checks stop at the first one that fails, so a trip that is inactive is reported
			// as inactive even if it is also finished.
			TripStatus status = ride.status;
			if (!status.active) {
				Log2.createAlert(SelnoNorActivity.instance.getString(R.string.tripNotActiveString)).show();
				return;
			}
			if (status.boarded) {
				Log2.createAlert(SelnoNorActivity.instance.getString(R.string.tripAlreadyBoardedString)).show();
				return;
			}
			if (status.finished) {
				Log2.createAlert(SelnoNorActivity.instance.getString(R.string.journeyAlreadyFinishedString)).show();
				return;
			}
			// Style "MM" is Joda's medium date with medium time, in the device locale, used for
			// the scheduled time shown in the dialog.
			DateTimeFormatter formatter = DateTimeFormat.forStyle("MM").withLocale(Locale.getDefault());
			View dialogView = SelnoNorActivity.instance.getLayoutInflater().inflate(R.layout.d_trip_cancellation, null);
			StringBuilder builder = new StringBuilder();
			StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.cancelQueryString, builder, "\n\n");
			String message = builder.append(SelnoNorActivity.instance.getString(R.string.scheduledAtString)).append(": \n")
					.append(ride.getScheduledDate()).append(": ").append(formatter.print(ride.dateTimeInfo.dateTime)).toString();
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
			// Dialog parameters: custom view, title and message
			dialogBuilder.setView(dialogView);
			dialogBuilder.setTitle(SelnoNorActivity.instance.getString(R.string.cancelTripString));
			dialogBuilder.setMessage(message);
			// The position captured here is what CancelResultCallback later uses to read the ride
			// from the fragment's rides list.
			dialogBuilder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString), new CancelConfirmListener(fragment, ride, pos));
			dialogBuilder.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(13));
			dialogBuilder.create().show();
			return;
		}
		if (v.getId() == saveButton.getId()) {
			int pos = getAdapterPosition();
			RidesFutureFragment fragment = (RidesFutureFragment) listener.fragment;
			new CancelDialog(0, (Ride) fragment.adapter.items.get(pos)).show(fragment.getParentFragmentManager(), null);
			return;
		}

		// Any click that matches neither button, in practice the row itself, opens the details
		// screen for that ride.
		int i = getAdapterPosition();
		Ride ride = (Ride) ((RidesFutureFragment) listener.fragment).adapter.items.get(i);
		ScreenNavigator.instance.showTripDetails(ride, true, false);
	}
}
