/*
 * Holds one row of the cancelled rides list and handles clicks on the row and on its rebook and
 * cancel buttons through a single onClick. Each click looks up the Ride at the holder's current
 * adapter position in the fragment's adapter, reached by casting the listener's fragment to
 * CancelledRidesFragment. Rebook first checks that self serve is enabled and that the ride's
 * service area is known, then asks for confirmation; cancel opens a CancelDialog; a tap elsewhere
 * on the row opens the trip details.
 */
package app.rides;

import actions.RideActionListener;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cancel.DismissListener;
import app.odt.trip.ServiceArea;
import app.selnonor.service.ScreenNavigator;
import app.ride.RideConfirmListener;
import app.session.AppSession;
import app.session.GlobalState;
import app.trip.Ride;

import java.util.HashMap;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import dialogs.CancelDialog;

/**
 *  View holder.
 */
public final class RideViewHolder
    extends RecyclerView.ViewHolder
    implements OnClickListener {

    public final TextView rideTimeView;
    public final TextView fromPointView;
    public final TextView toPointView;

    public final ImageButton cancelButton;
    public final Button rebookButton;
    public final TextView serviceAreaView;

    /**
     * Its fragment must be a CancelledRidesFragment, as every branch of onClick casts it to one.
     */
    public final RideActionListener listener;

    public RideViewHolder(final View itemView, final RideActionListener listen) {
        super(itemView);
        listener = listen;
        rideTimeView = itemView.findViewById(R.id.rideTimeId);
        fromPointView = itemView.findViewById(R.id.rideFromPointId);
        toPointView = itemView.findViewById(R.id.rideToPointId);
        serviceAreaView = itemView.findViewById(R.id.rideServiceArea);
        cancelButton = itemView.findViewById(R.id.cancelled_save);
        rebookButton = itemView.findViewById(R.id.cancelledRebookButton);

        // The same holder handles all three views, and onClick tells them apart by view id.
        itemView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rebookButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

        if (view.getId() == rebookButton.getId() ) {
            final Ride ride = (Ride) ((CancelledRidesFragment) listener.fragment).adapter.items.get( getAdapterPosition() );

            // check if self serve is enabled
            if (! AppSession.isSelfServeEnabled()) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                final String title = SelnoNorActivity.instance.getString(R.string.errorString);
                final String message = SelnoNorActivity.instance.getString(R.string.notSelfServe);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.okString, new DismissListener(14));
                builder.show();
                return;
            }
            else { // check selected service area
                // The ride's serviceAreaToken is looked up in the vehicle info index, cast to a
                // raw HashMap; a token missing from the map yields null and stops the rebook with
                // a message.
                final ServiceArea serviceArea = (ServiceArea) ((HashMap) GlobalState.vehicleInfo.index).get(ride.serviceAreaToken);
                if (serviceArea == null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                    final String message = SelnoNorActivity.instance.getString(R.string.noServiceAreaSelectedString);
                    builder.setMessage(message);
                    builder.create().show();
                    return;
                }
            }

            final LayoutInflater inflater = SelnoNorActivity.instance.getLayoutInflater();
            // Inflated with no parent because the dialog supplies its own container.
            final View dialogView = inflater.inflate(R.layout.d_trip_cancellation, null);

            final AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
            final String title = SelnoNorActivity.instance.getString(R.string.rebook_trip);
            // The rebook text is wrapped in a paragraph and parsed as HTML, so markup in the
            // string resource is rendered.
            final Spanned message = Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.rebook_message) + "</p>");
            builder.setView(dialogView);
            builder.setTitle(title);
            builder.setMessage(message);

            // Yes confirms with RideConfirmListener mode 1; the neutral button below uses mode 2
            // on the same ride, so both choices act on this row's ride.
            builder.setPositiveButton(R.string.yesString, new RideConfirmListener(ride, 1));

            final RideConfirmListener cancelListener = new RideConfirmListener(ride, 2);
            builder.setNeutralButton(builder.getContext().getText( R.string.switch_stops), cancelListener);

            builder.create().show();
        }
        else if (view.getId() == cancelButton.getId()) {
                final CancelledRidesFragment fragment = (CancelledRidesFragment) listener.fragment;
                // getAdapterPosition can be -1 while the list is changing; onClick returns early
                // in that case.
                final CancelDialog cancelDialog = new CancelDialog(0, (Ride) fragment.adapter.items.get(getAdapterPosition()));
                // Shown through the parent fragment manager with no tag.
                cancelDialog.show(fragment.getParentFragmentManager(), null);
        }
        else {
            // Any click not on the two buttons, including on the row itself, opens the details of
            // this ride.
            final Ride selectedRide = (Ride) ((CancelledRidesFragment) listener.fragment).adapter.items.get( getAdapterPosition() );
            ScreenNavigator.instance.showTripDetails(selectedRide, false, true);
        }
    }

}
