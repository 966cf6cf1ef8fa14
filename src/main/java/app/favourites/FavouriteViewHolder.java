/*
 * Holds one row of the FavouritesFragment list of favourite rides. The constructor looks up the
 * row's text, badge and button views, which FavouritesAdapter fills in when it binds the row, and
 * sends clicks on both the row and its button to one onClick. A click on the button books the ride
 * at once through the trip screen, as the dialog's book button does. A click anywhere else opens a
 * FavouriteRideDialog for that ride. Both paths look up the ride in the fragment's view model by
 * adapter position.
 */
package app.favourites;

import actions.ActionListener;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cancel.DismissListener;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import holders.FragmentHolder;

import logging.Log2;

import app.model.TimeOfDay;

import app.lorrenia.RideInfo;

import app.rider.model.DateTimeInfo;

import app.selnonor.service.ScreenNavigator;

import app.session.AppSession;
import app.session.GlobalState;

import app.selnonor.state.StateUtils;

import app.trip.LocationTokenSource;
import app.trip.Ride;

public final class FavouriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final View escortBg;
    public final ImageView escortIcon;
    public final TextView escortCount;
    public final View wheelchairBg;
    public final ImageView wheelchairIcon;
    public final TextView fromView;
    public final TextView toView;
    public final TextView timeView;
    /**
     * The holder's fragment must be a FavouritesFragment, because onClick casts it to that type.
     */
    public final FragmentHolder fragment;
    public final Button cancelButton;
    public final TextView nameView;

    public final View onFootBg;
    public final ImageView onFootIcon;
    public final TextView onFootCount;
    public final TextView wheelchairCount;

    public FavouriteViewHolder(View view, FragmentHolder fragmentHolder) {
        super(view);
        this.fragment = fragmentHolder;
        this.nameView = (TextView) view.findViewById(R.id.fav_name);
        this.timeView = (TextView) view.findViewById(R.id.rideTimeId);
        this.fromView = (TextView) view.findViewById(R.id.rideFromPointId);
        this.toView = (TextView) view.findViewById(R.id.rideToPointId);
        this.cancelButton = (Button) view.findViewById(R.id.futureCancelButton);
        this.onFootBg = view.findViewById(R.id.currentOnFootBg);
        this.onFootIcon = (ImageView) view.findViewById(R.id.currentOnFootIcon);
        this.onFootCount = (TextView) view.findViewById(R.id.currentOnFootCount);
        this.wheelchairBg = view.findViewById(R.id.currentWheelchairBg);
        this.wheelchairIcon = (ImageView) view.findViewById(R.id.currentWheelchairIcon);
        this.wheelchairCount = (TextView) view.findViewById(R.id.currentWheechairCount);
        this.escortBg = view.findViewById(R.id.currentEscortBg);
        this.escortIcon = (ImageView) view.findViewById(R.id.currentEscortIcon);
        this.escortCount = (TextView) view.findViewById(R.id.currentEscortCount);
        // The row and the button share this listener, and onClick tells them apart by view id.
        view.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        int bid = this.cancelButton.getId();
        // The button's branch builds a trip and opens it rather than showing the dialog. The
        // adapter hides this button when self-serve is off.
        if (id == bid) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION is returned while the row is not bound to a position, for example during
            // a data change. The click is dropped rather than reading a wrong index.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            FavouritesFragment fragment = (FavouritesFragment) this.fragment.fragment;
            // viewModel.rides is the same list that FavouritesDataCallback gives the adapter as
            // its source, so the adapter position indexes the ride shown in this row.
            RideInfo ride = (RideInfo) fragment.viewModel.rides.get(adapterPosition);
            if (!AppSession.isSelfServeEnabled()) {
                String notSelfServe = SelnoNorActivity.instance.getString(R.string.notSelfServe);
                AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                String errorString = SelnoNorActivity.instance.getString(R.string.errorString);
                builder.setTitle(errorString);
                builder.setMessage(notSelfServe);
                builder.setPositiveButton(R.string.okString, new DismissListener(5));
                builder.show();
            } else {
                int pickupMinute = ride.minSeats;
                TimeOfDay td = TimeOfDay.fromMinuteOfDay(pickupMinute);
                int sequence = ride.sequence;
                // This is built as in DialogClickListener: a minute of -1 means no time, and the
                // seat argument sums back to maxSeats. There is no dialog to dismiss on this path.
                Ride rideObj = new Ride(null, pickupMinute != -1 ? new DateTimeInfo(new org.joda.time.LocalTime(td.hour, td.minute).toDateTimeToday(), GlobalState.pickupCode) : null, (LocationTokenSource) ride.pickup, (LocationTokenSource) ride.dropoff, StateUtils.getDirectionCode(ride.rideType), (ride.maxSeats - sequence) + sequence, ride.vehicleCount, sequence, false, ride.secondaryToken);
                ScreenNavigator.instance.showTrip(rideObj, false, false);
            }
        } else {
            int adapterPosition2 = getAdapterPosition();
            if (adapterPosition2 == RecyclerView.NO_POSITION) {
                return;
            }
            FragmentHolder fragmentHolder = this.fragment;
            // getClass() throws NullPointerException on a null holder before any dialog is built.
            fragmentHolder.getClass();
            Log2.log("FavouriteRidesScreen", "onItemClick");
            // ActionListener kind 9 wraps this holder. DialogClickListener later reads it back as
            // the FragmentHolder it uses to reload the list.
            new FavouriteRideDialog((RideInfo) ((FavouritesFragment) fragmentHolder.fragment).viewModel.rides.get(adapterPosition2), new ActionListener(9, fragmentHolder)).show(SelnoNorActivity.instance.getSupportFragmentManager(), null);
        }
    }
}
