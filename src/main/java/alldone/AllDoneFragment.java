/*
 * Inflates the finished-ride layout. When nested inside a parent fragment, it also replaces the
 * parent's status message with the ride-completed text.
 */
package alldone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

/**
 * Current ride frame once the ride is over; the parent's status line thanks the rider.
 */
public class AllDoneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fr_all_done, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A parent is needed for its status line; requireView throws if that parent has no view
        // yet.
        if (getParentFragment() != null) {
            TextView status = getParentFragment().requireView().findViewById(R.id.current_status_message);
            status.setText(R.string.ride_completed_message);
        }
    }
}
