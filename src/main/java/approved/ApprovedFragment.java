/*
 * Shows the current-ride frame for an approved ride. onCreateView inflates its layout, then
 * onViewCreated reads the active ride from GlobalState and decides whether the cancel button is
 * offered.
 */
package approved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

import app.cancel.CancelDialogListener;
import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.session.AppSession;
import app.session.GlobalState;

/**
 * Current ride frame for an approved ride that is not under way yet; it may still be cancelled
 * when self-serve is on.
 */
public class ApprovedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fr_approved, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Ride ride = GlobalState.getActiveTripInfo();
        Button cancelButton = view.findViewById(R.id.currentCancelButton);
        // The button is hidden unless the active ride is a TripRecord and self-serve is on. A null
        // ride also fails the instanceof test, so it hides the button too.
        if (!(ride instanceof TripRecord) || !AppSession.isSelfServeEnabled()) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setOnClickListener(new CancelDialogListener(ride, 2));
        }
    }
}
