/*
 * Inflates the on-journey layout and fills it from the active trip. A trip record gets a cancel
 * button only when self-serve is enabled. A scheduled ride writes a status line into the parent
 * fragment's view: a pickup-time estimate, an assigned message, or text that a journey event
 * handler supplies after a ride request.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.odt.trip.Ride;
import app.odt.trip.ScheduledRide;
import app.odt.trip.TripRecord;
import app.selnonor.state.SimpleRequest;
import app.session.AppSession;
import app.session.GlobalState;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public class CurrentTripFragment extends Fragment {
    public Ride ride;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
        ) {
            super.onCreateView(inflater, container, savedInstanceState);
            View view = inflater.inflate(R.layout.fr_on_journey, container, false);
            return view;
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When this is null, no trip is active and the view stays as inflated.
        this.ride = GlobalState.getActiveTripInfo();
        if (this.ride != null) {
            // ScheduledRide is assigned to a TripRecord variable below, so scheduled rides also
            // pass this test and get the cancel button handling.
            if (this.ride instanceof TripRecord) {
                Button cancelButton = view.findViewById(R.id.currentCancelButton);
                if (!AppSession.isSelfServeEnabled()) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setOnClickListener(new TripClickListener(0, this));
                }
            }

            if (this.ride instanceof ScheduledRide && this.getParentFragment() != null) {
                TripRecord trip = (ScheduledRide) this.ride;
                // requireView throws IllegalStateException if the parent fragment has no view yet.
                TextView statusText = this.getParentFragment().requireView().findViewById(R.id.current_status_message);
                
                if (!trip.isSharedRide()) {
                    statusText.setText(SelnoNorActivity.instance.getString(R.string.estimated_pickup_time) + " " + trip.getTimeLabel());
                    return;
                }

                if (AppSession.isServerVersionSupported()) {
                    // With the location token enabled, the status text is left to
                    // JourneyEventHandler, which is given the view to fill in.
                    if (trip.tripInfo.locationToken.enabled) {
                        SelnoNorActivity.instance.sendRequestWithCallback(
                            new SimpleRequest(4, trip.tripInfo.rideId),
                            new JourneyEventHandler(trip, 0, statusText)
                        );

                        return;
                    }

                    if (trip.isSharedRide()) {
                        statusText.setText(R.string.trip_assigned_message);
                        return;
                    }

                    statusText.setText(SelnoNorActivity.instance.getString(R.string.estimated_pickup_time) + " " + trip.getTimeLabel());
                    return;
                }

                // Shared rides on a server version that is not supported fall back to the pickup
                // estimate.
                statusText.setText(SelnoNorActivity.instance.getString(R.string.estimated_pickup_time) + " " + trip.getTimeLabel());

            }
        }
    }
}
