/*
 * Shows the not-scheduled-past layout and sets up its cancel button for the ride held in
 * GlobalState.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.cancel.CancelDialogListener;

import com.calneto.selnonor.R;

import app.session.AppSession;
import app.session.GlobalState;

import app.odt.trip.Ride;
import app.odt.trip.TripRecord;

public class NotScheduledPastFragment
extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater i, ViewGroup v, Bundle sis)
	{
		super.onCreateView(i, v, sis);
		return i.inflate(R.layout.fr_not_scheduled_past, v, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		Ride ride = (Ride) GlobalState.activeTrip.ride;
		// For any ride that is not a TripRecord the button keeps its layout state with no
		// listener.
		if(ride instanceof TripRecord == false) return;
		Button cancel = v.findViewById(R.id.currentCancelButton);
		// Without self-serve the button is hidden; otherwise clicks go to a CancelDialogListener
		// for this ride.
		if(!AppSession.isSelfServeEnabled())
			cancel.setVisibility(View.GONE);
		else
			cancel.setOnClickListener(new CancelDialogListener(ride, 1));
	}
}
