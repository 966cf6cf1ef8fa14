/*
 * Shows the boarding screen for the active trip: onCreateView only inflates the layout, and
 * onViewCreated reads the active trip from GlobalState once the views exist. Only a TripRecord
 * gets its barcode button wired to a TripClickListener and its title written into the parent
 * fragment's status message.
 */
package app.ride.boarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.listeners.TripClickListener;

import app.session.GlobalState;

import app.odt.trip.Ride;
import app.odt.trip.TripRecord;

public class BoardingFragment extends Fragment {

	public Ride ride;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		return inflater.inflate(R.layout.fr_boarding, container, false);
	}

	@Override
	public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		ride = GlobalState.getActiveTripInfo();

		if (ride != null && ride instanceof TripRecord) {
			TripRecord tr = (TripRecord) ride;

			Button b = v.findViewById(R.id.boardingBarcodeButton);
			b.setOnClickListener(new TripClickListener(19, this));

			// The status text lives in the parent fragment's view, so a fragment with no parent
			// writes nothing, and requireView throws if the parent has no view yet.
			if (getParentFragment() != null) {
				TextView ms = getParentFragment().requireView().findViewById(R.id.current_status_message);
				ms.setText(SelnoNorActivity.instance.getString(R.string.vehicle_arrived_to_pickup, tr.getTitle()));
			}
		}
	}
}
