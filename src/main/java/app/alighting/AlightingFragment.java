/*
 * Shows the alighting screen by inflating fr_alighting and, once the view exists, reading the
 * active trip from GlobalState and wiring the barcode button only when such a trip is present.
 */
package app.alighting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.a_2;
import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

import app.odt.trip.Ride;

import app.session.GlobalState;

public class AlightingFragment extends Fragment {

	public Ride currentTrip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		return inflater.inflate(R.layout.fr_alighting, container, false);
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		// The trip is kept in the public field; with no active trip the method returns before the
		// button gets a listener, so tapping it does nothing.
		currentTrip = GlobalState.getActiveTripInfo();
		if (currentTrip == null) {
			return;
		}

		Button barcodeButton = (Button) view.findViewById(R.id.alightingBarcodeButton);
		barcodeButton.setOnClickListener(new a_2(8, this));
	}
}
