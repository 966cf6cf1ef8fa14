/*
 * Shows the current-ride frame while the vehicle heads to the pickup. It inflates its own layout,
 * then writes the status message into a text view that belongs to the parent fragment's view.
 */
package bus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.session.GlobalState;

/**
 * Current ride frame while the vehicle drives to the pickup; the parent's status line gets the
 * vehicle and the pickup time.
 */
public class BusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fr_bus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Ride ride = GlobalState.getActiveTripInfo();
        // The message is written only for a TripRecord ride inside a parent fragment; otherwise
        // the parent's status line is left as it was. A null ride fails the instanceof test.
        if (ride instanceof TripRecord && getParentFragment() != null) {
            TripRecord trip = (TripRecord) ride;
            // requireView throws when the parent has no view yet; the status view sits in the
            // parent's layout, not this one.
            TextView status = getParentFragment().requireView().findViewById(R.id.current_status_message);
            status.setText(getString(R.string.now_heading, trip.getTitle(), trip.getTimeLabel()));
        }
    }
}
