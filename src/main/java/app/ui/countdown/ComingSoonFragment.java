/*
 * Shows the countdown screen for an active trip and fills in its pickup status. onCreateView
 * inflates fr_coming_soon. onViewCreated reads the active ride, wires or hides the cancel button,
 * then writes into the parent fragment's status text. It either sets the estimated pickup time at
 * once or, for shared rides on supported servers, sends a request whose answer EtaTextUpdater
 * turns into text later.
 */
package app.ui.countdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.listeners.TripClickListener;
import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.selnonor.state.SimpleRequest;
import app.session.AppSession;
import app.session.GlobalState;

public class ComingSoonFragment
extends Fragment
{
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View v = inflater.inflate(R.layout.fr_coming_soon, container, false);
      return v;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Button cancelButton = view.findViewById(R.id.currentCancelButton);
      Ride ride = GlobalState.getActiveTripInfo();
      // Any other ride, null included, leaves the button visible with no listener and the status
      // untouched.
      if (ride instanceof TripRecord) {
         TripRecord trip = (TripRecord)ride;
         if (!AppSession.isSelfServeEnabled()) {
            // 8 is View.GONE.
            cancelButton.setVisibility(8);
         } else {
            cancelButton.setOnClickListener(new TripClickListener(20, trip));
         }

         // requireView throws IllegalStateException if the parent has no view yet.
         if (this.getParentFragment() != null) {
            TextView status = this.getParentFragment().requireView().findViewById(R.id.current_status_message);
            if (!trip.isSharedRide()) {
               status.setText(SelnoNorActivity.instance.getString(R.string.estimated_pickup_time) + " " + trip.getTimeLabel());
            } else if (AppSession.isServerVersionSupported()) {
               // Request code 4 carries the ride's id; mode 0 picks the updater's first branch.
               SimpleRequest req = new SimpleRequest(4, trip.tripInfo.rideId);
               SelnoNorActivity.instance.sendRequestWithCallback(req, new EtaTextUpdater(trip, status, 0));
            } else {
               status.setText(SelnoNorActivity.instance.getString(R.string.estimated_pickup_time) + " " + trip.getTimeLabel());
            }
         }
      }

   }
}
