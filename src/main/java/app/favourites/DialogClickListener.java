/*
 * Handles the two buttons of a FavouriteRideDialog, chosen by kind. Kind 0 turns the dialog's
 * saved ride into a Ride and opens the trip screen, or shows an error alert when self-serve is
 * off. Any other kind queues a request that carries the ride's primaryToken, fetches the
 * favourites list again so that FavouritesDataCallback kind 1 can refresh the fragment, and closes
 * the dialog.
 */
package app.favourites;

import android.app.AlertDialog;
import android.view.View;

import app.cancel.DismissListener;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import holders.FragmentHolder;

import app.model.TimeOfDay;

import app.lorrenia.RideInfo;

import app.rider.model.DateTimeInfo;

import app.selnonor.service.ScreenNavigator;

import app.session.AppSession;
import app.session.GlobalState;

import app.selnonor.state.SimpleGetRequest;
import app.selnonor.state.SimpleRequest;
import app.selnonor.state.StateUtils;

import app.trip.LocationTokenSource;
import app.trip.Ride;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final FavouriteRideDialog owner;

    public DialogClickListener(FavouriteRideDialog dialog, int kind) {
        this.kind = kind;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RideInfo ride = this.owner.ride;
                if (!AppSession.isSelfServeEnabled()) {
                    String notSelfServe = SelnoNorActivity.instance.getString(R.string.notSelfServe);
                    new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton).setTitle(SelnoNorActivity.instance.getString(R.string.errorString)).setMessage(notSelfServe).setPositiveButton(R.string.okString, new DismissListener(4)).show();
                } else {
                    // minSeats is read as a minute of the day. The value -1 leaves the Ride
                    // without a DateTimeInfo, which matches the ASAP text the dialog shows for
                    // that value.
                    int pickupMinute = ride.minSeats;
                    TimeOfDay td = TimeOfDay.fromMinuteOfDay(pickupMinute);
                    int sequence = ride.sequence;
                    // The seat argument (maxSeats - sequence) + sequence equals maxSeats: 4 seats
                    // with 1 escort gives 3 + 1 = 4. When a time is present, it is today's date at
                    // td's hour and minute.
                    Ride rideObj = new Ride(null, pickupMinute == -1 ? null : new DateTimeInfo(new org.joda.time.LocalTime(td.hour, td.minute).toDateTimeToday(), GlobalState.pickupCode), (LocationTokenSource) ride.pickup, (LocationTokenSource) ride.dropoff, StateUtils.getDirectionCode(ride.rideType), (ride.maxSeats - sequence) + sequence, ride.vehicleCount, sequence, false, ride.secondaryToken);
                    ScreenNavigator.instance.showTrip(rideObj, false, false);
                    // Only the booking path dismisses the dialog; the error alert leaves it open.
                    this.owner.dismiss();
                }
                return;
            default:
                SelnoNorActivity.instance.queueRequest(new SimpleRequest(1, this.owner.ride.primaryToken));
                FavouriteRideDialog dialog = this.owner;
                // The casts expect the dialog's listener to be an ActionListener whose target is
                // the FragmentHolder of a FavouritesFragment, which is how FavouriteViewHolder
                // builds it. Any other setup fails these casts.
                FragmentHolder listener = (FragmentHolder) dialog.listener.target;
                FavouritesFragment favouritesFragment = (FavouritesFragment) listener.fragment;
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(4), new FavouritesDataCallback(favouritesFragment, 1));
                dialog.dismiss();
                return;
        }
    }
}
