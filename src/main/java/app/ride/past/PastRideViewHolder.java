/*
 * Binds one row of the past-rides list and routes its clicks. The rebook button opens a
 * confirmation dialog, the save button opens a CancelDialog, and any other click on the row opens
 * the trip details screen. Each action reads its ride by adapter position from the adapter list of
 * the PastRidesFragment held by the listener, so that list must match what is on screen. Dialogs
 * are built on the activity held in a static instance field.
 */
package app.ride.past;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.trip.Ride;
import app.odt.trip.ServiceArea;

import app.cancel.DismissListener;
import app.selnonor.service.ScreenNavigator;
import app.ride.RideConfirmListener;
import app.session.AppSession;
import app.session.GlobalState;

import dialogs.CancelDialog;

import actions.RideActionListener;

import java.util.HashMap;

public final class PastRideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Its fragment field must be a PastRidesFragment, because onClick casts it without checking.
     */
    public final RideActionListener listener;
    public final TextView rideTimeView;
    public final TextView rideFromView;
    public final TextView rideToView;
    public final ImageButton saveButton;
    public final Button rebookButton;
    public final TextView serviceAreaView;

    public PastRideViewHolder(View view, RideActionListener listener) {
        super(view);
        this.listener = listener;

        this.rideTimeView = view.findViewById(R.id.rideTimeId);
        this.rideFromView = view.findViewById(R.id.rideFromPointId);
        this.rideToView = view.findViewById(R.id.rideToPointId);
        this.saveButton = view.findViewById(R.id.past_save);
        this.rebookButton = view.findViewById(R.id.pastRebookButton);
        this.serviceAreaView = view.findViewById(R.id.rideServiceArea);

        // One handler serves the whole row and both buttons, and onClick tells them apart by view
        // id.
        view.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        rebookButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        int rebookId = this.rebookButton.getId();
        RideActionListener listener = this.listener;
        // NO_POSITION means the row is no longer bound to an item, for example while it is being
        // removed, so there is no ride to read.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
		
        if (viewId == rebookId) {  // Rebook
			int position = getAdapterPosition();
			PastRidesFragment fragment = (PastRidesFragment) listener.fragment;
			Ride ride = (Ride) fragment.adapter.items.get(position);
			
			// Rebooking needs self-serve. Without it, only an error dialog with an OK button is
			// shown.
			boolean hasSelfServe = AppSession.isSelfServeEnabled( );
			if (!hasSelfServe) {
				AlertDialog.Builder builder = new AlertDialog.Builder( SelnoNorActivity.instance, R.style.DialogNoOutlineButton );
				builder.setPositiveButton(R.string.okString, new DismissListener(15) );
				builder.setTitle(SelnoNorActivity.instance.getString( R.string.errorString ));
				builder.setMessage(SelnoNorActivity.instance.getString( R.string.notSelfServe ));
				builder.show();
				
			} else {
				// The ride's serviceAreaToken must be a key of the global service-area map. With
				// no match, the user is told no service area is selected and nothing is rebooked.
				HashMap serviceAreas = (HashMap) GlobalState.vehicleInfo.index;
				ServiceArea tripArea = (ServiceArea) serviceAreas.get( ride.serviceAreaToken );
				if (tripArea == null) {
					String message = SelnoNorActivity.instance.getString( R.string.noServiceAreaSelectedString );
					AlertDialog.Builder builder = new AlertDialog.Builder( SelnoNorActivity.instance, R.style.DialogNoOutlineButton );
					builder.setMessage(message);
					builder.create().show();
					
				} else {
					LayoutInflater inflater = SelnoNorActivity.instance.getLayoutInflater();
					View cancelDialogLayout = inflater.inflate( R.layout.d_trip_cancellation, null );
					
					AlertDialog.Builder builder = new AlertDialog.Builder( SelnoNorActivity.instance, R.style.DialogNoOutlineButton );
					builder.setView(cancelDialogLayout);
					builder.setTitle(SelnoNorActivity.instance.getString( R.string.rebook_trip ));
					
					// The text is wrapped in a paragraph tag and passed through Html.fromHtml, so
					// the string resource may carry simple HTML markup.
					String message = "<p>" + SelnoNorActivity.instance.getString( R.string.rebook_message ) + "</p>";
					Spanned htmlMessage = Html.fromHtml( message );
					builder.setMessage(htmlMessage);
					
					// The Yes button and the neutral switch-stops button each get a
					// RideConfirmListener on the same ride, told apart by modes 3 and 4.
					builder.setPositiveButton(R.string.yesString, new RideConfirmListener(ride, 3) );
					RideConfirmListener switchListener = new RideConfirmListener(ride, 4);
					CharSequence text = builder.getContext().getText( R.string.switch_stops );
					builder.setNeutralButton(text, switchListener);
					
					builder.create().show();
				}
			}
			
        } else if (view.getId() == this.saveButton.getId()) {  // Save ride
			int position = getAdapterPosition();
			PastRidesFragment fragment = (PastRidesFragment) listener.fragment;
			Ride ride = (Ride) fragment.adapter.items.get(position);
			
			CancelDialog dialog = new CancelDialog(0, ride);
			FragmentManager fm = fragment.getParentFragmentManager();
			// The dialog is shown with a null tag in the fragment manager of the list fragment's
			// parent.
			dialog.show(fm, (String)null);
			
        } else {  // Show ride details
			int position = getAdapterPosition();
			PastRidesFragment fragment = (PastRidesFragment) listener.fragment;
			Ride ride = (Ride) fragment.adapter.items.get(position);
			
			ScreenNavigator.instance.showTripDetails(ride, false, true);
        }
    }
}
