/*
 * Shows the screen for a future trip that is not yet scheduled, and sets up its cancel button when
 * the active trip's ride is a TripRecord.
 */
package app.ui;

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

public class NotScheduledFutureFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fr_not_scheduled_future, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the active ride is not a Ride. A null ride passes
        // the cast, then fails the instanceof check and leaves the button as the layout defines
        // it.
        Ride anyRide = (Ride) GlobalState.activeTrip.ride;
        if (anyRide instanceof TripRecord) {
            Button cancelButton = view.findViewById(R.id.currentCancelButton);
            // With self-serve off the button is hidden. Otherwise clicks go to a
            // CancelDialogListener built with this ride and the argument 2.
            if (!AppSession.isSelfServeEnabled()) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setOnClickListener(new CancelDialogListener(anyRide, 2));
            }
        }

    }
}
