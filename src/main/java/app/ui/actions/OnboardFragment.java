/*
 * Fragment shown while the rider is on board. It inflates the onboard layout, loads the active
 * trip into session, updates the enclosing ride screen when there is one, and wires its three
 * buttons to OnboardClickListener types 0, 1 and 2 for the barcode, stop count and next stops.
 */
package app.ui.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

import app.currentride.CurrentRideFragment;
import app.odt.trip.Ride;
import app.session.GlobalState;

public class OnboardFragment extends Fragment {

    /**
     * Read by OnboardClickListener when a button is clicked; it stays null until onViewCreated has
     * run.
     */
    public Ride session;

    public OnboardFragment() {
        super();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fr_onboard, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The session is set before the listeners are attached, so every click sees the trip
        // loaded at this point, not a later one.
        this.session = GlobalState.getActiveTripInfo();

        final Fragment parent = getParentFragment();
        // Only a CurrentRideFragment parent gets the dropoff marker and status text; with any
        // other parent both are left alone.
        if(parent instanceof CurrentRideFragment) {
            CurrentRideFragment currentRideFragment = (CurrentRideFragment) parent;
            currentRideFragment.showDropoffMarker();

            View v = getParentFragment().requireView();
            TextView status = v.findViewById(R.id.current_status_message);
            status.setText(R.string.boarded_vehicle);
        }

        final Button button = view.findViewById(R.id.alightingBarcodeButton);
        button.setOnClickListener(new OnboardClickListener(this, 0));

        final Button countButton = view.findViewById(R.id.stopCountButton);
        countButton.setOnClickListener(new OnboardClickListener(this, 1));

        final Button nextStop = view.findViewById(R.id.nextStopsButton);
        nextStop.setOnClickListener(new OnboardClickListener(this, 2));
    }
}
