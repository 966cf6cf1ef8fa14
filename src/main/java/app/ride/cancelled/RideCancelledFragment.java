/*
 * Shows the ride-cancelled layout. Once its view exists, it rewrites the status message owned by
 * the enclosing parent fragment if the session's active trip is a TripRecord. Nothing changes when
 * there is no active trip, the trip is another Ride type, or the fragment has no parent.
 */
package app.ride.cancelled;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

import app.odt.trip.Ride;
import app.odt.trip.TripRecord;

import app.session.GlobalState;

public class RideCancelledFragment extends Fragment {
	
	// Fragment contract overrides
	
	@Nullable
	@Override
	public final View onCreateView( @NonNull LayoutInflater theInflater,
	                                @Nullable ViewGroup theContainer,
	                                @Nullable Bundle theSavedInstanceState ) {
		super.onCreateView( theInflater, theContainer, theSavedInstanceState );
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return theInflater.inflate( R.layout.fr_current_ride_cancelled, theContainer, false );
	}

	@Override
	public final void onViewCreated( @NonNull View theParent,
	                                 @Nullable Bundle theSavedInstanceState ) {
		super.onViewCreated( theParent, theSavedInstanceState );
		Ride savedRide = GlobalState.getActiveTripInfo();
		if (savedRide != null) {
			boolean futureTrip = savedRide instanceof TripRecord;
			if (futureTrip) {
				boolean tripIsActive = futureTrip;
				Fragment currentRideParent = null;
				if (tripIsActive) {
					currentRideParent = getParentFragment( );
				}
				if (currentRideParent != null) {
					// requireView throws IllegalStateException if the parent fragment has no view
					// yet. The status text view is looked up in the parent's layout, not this
					// fragment's.
					View parentView = currentRideParent.requireView( );
					TextView statusText = parentView.findViewById( R.id.current_status_message );
					statusText.setText( R.string.rideCancelledString );
				}
			}
		}
	}
	
}
