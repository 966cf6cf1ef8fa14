/*
 * Serves three kinds of list, fixed by the constructor used. source and owner mean different
 * things for each kind, so every method switches on kind before casting them. Each adapter holds
 * only one row type, so viewType is never consulted when rows are created. For kind 0,
 * FavouritesDataCallback fills source and attaches the adapter, and FavouriteViewHolder handles
 * the clicks on the bound rows.
 */
package app.favourites;

import about.LicenseEntry;
import app.about.LicenseViewHolder;

import addresses.PossibleAddressViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import holders.FragmentHolder;

import java.util.List;

import app.currentride.CurrentRideFragment;
import app.model.TimeOfDay;

import app.lorrenia.NamedLocationInfo;
import app.lorrenia.RideInfo;

import app.screens.ScreenActionListener;

import app.session.AppSession;

import app.selnonor.state.StateUtils;

/**
 * A {@link RecyclerView.Adapter} showing favourite rides, about entries or possible addresses,
 * depending on its kind.
 */
public final class FavouritesAdapter extends RecyclerView.Adapter {

    public final int kind;
    /**
     * For kinds 0 and 2 this is the List of items; for kind 1 it is the LayoutInflater used to
     * build rows.
     */
    public Object source;
    /**
     * Only kind 0 sets this. It is the FragmentHolder passed on to each FavouriteViewHolder.
     */
    public Object owner;

    public FavouritesAdapter(List addresses) {
        this.kind = 2;
        this.source = addresses;
    }

    public FavouritesAdapter(FragmentHolder fragmentHolder) {
        this.kind = 0;
        // There are no rides yet. FavouritesDataCallback assigns the list before it attaches this
        // adapter to the RecyclerView, so getItemCount never runs with a null source.
        this.source = null;
        this.owner = fragmentHolder;
    }

    public FavouritesAdapter(SelnoNorActivity selnoNorActivity) {
        this.kind = 1;
        // The inflater is taken once from the activity and reused for every license row.
        this.source = LayoutInflater.from(selnoNorActivity);
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((List) this.source).size();
            case 1:
                // Kind 1 counts the shared LicenseEntry.entries list rather than source.
                return LicenseEntry.entries.size();
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        String to12HourString;
        switch (this.kind) {
            case 0:
                FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) itemHolder;
                // Rides come from source, which is the same list as the fragment's
                // viewModel.rides.
                RideInfo ride = (RideInfo) ((List) this.source).get(position);
                TextView nameView = favouriteViewHolder.nameView;
                TextView escortCount = favouriteViewHolder.escortCount;
                TextView wheelchairCount = favouriteViewHolder.wheelchairCount;
                TextView onFootCount = favouriteViewHolder.onFootCount;
                TextView timeView = favouriteViewHolder.timeView;
                String secondaryToken = ride.primaryToken;
                int maxSeats = ride.maxSeats;
                int sequence = ride.sequence;
                int vehicleCount = ride.vehicleCount;
                boolean is_pickup = ride.scheduled;
                nameView.setText(secondaryToken);
                TextView fromView = favouriteViewHolder.fromView;
                StringBuilder sb = new StringBuilder();
                sb.append(SelnoNorActivity.instance.getString(R.string.fromColonString));
                sb.append(ride.pickup.toString());
                fromView.setText(sb.toString());
                TextView toView = favouriteViewHolder.toView;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(SelnoNorActivity.instance.getString(R.string.toColonString));
                sb2.append(ride.dropoff.toString());
                toView.setText(sb2.toString());
                int minute_pickup = ride.minSeats;
                // minSeats holds a minute of the day or -1. For example, rideType 2 with scheduled
                // false sets the pickup-after label, and the 12-hour time is then appended to that
                // text.
                if (minute_pickup != -1) {
                    timeView.setText((ride.rideType & 2) != 0 ? is_pickup ? SelnoNorActivity.instance.getString(R.string.pickupBeforeString) + ": " : SelnoNorActivity.instance.getString(R.string.pickupAfterString) + ": " : is_pickup ? SelnoNorActivity.instance.getString(R.string.dropoffBeforeString) + ": " : SelnoNorActivity.instance.getString(R.string.dropoffAfterString) + ": ");
                    TextView textView = timeView;
                    TimeOfDay td = TimeOfDay.fromMinuteOfDay(minute_pickup);
                    to12HourString = td.to12HourString();
                    textView.append(to12HourString);
                } else {
                    StringBuilder sb3 = new StringBuilder();
                    StateUtils.appendStringResource(SelnoNorActivity.instance, R.string.pickupString, sb3, ": ");
                    sb3.append(SelnoNorActivity.instance.getString(R.string.asapString));
                    timeView.setText(sb3.toString());
                }
                // The badge counts are: on foot is maxSeats - sequence, wheelchair is
                // vehicleCount, and escort is sequence. For example, maxSeats 3, sequence 1 and
                // vehicleCount 0 show on foot 2 and escort 1, and hide the wheelchair badge.
                if (maxSeats - sequence > 0) {
                    View view = favouriteViewHolder.onFootBg;
                    ImageView imageView = favouriteViewHolder.onFootIcon;
                    // Badges are made visible here and hidden again below when a count is zero,
                    // so a recycled row shows only this ride's badges.
                    view.setVisibility(0);
                    imageView.setVisibility(0);
                    onFootCount.setVisibility(0);
                    TextView onFootCounTextView = onFootCount;
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(maxSeats - sequence);
                    sb4.append("");
                    onFootCounTextView.setText(sb4.toString());
                } else {
                    CurrentRideFragment.hideBadge(favouriteViewHolder.onFootBg, favouriteViewHolder.onFootIcon, onFootCount);
                }
                if (vehicleCount > 0) {
                    View view2 = favouriteViewHolder.wheelchairBg;
                    ImageView imageView2 = favouriteViewHolder.wheelchairIcon;
                    view2.setVisibility(0);
                    imageView2.setVisibility(0);
                    wheelchairCount.setVisibility(0);
                    TextView wheelChairCounTextView = wheelchairCount;
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(vehicleCount);
                    sb5.append("");
                    wheelChairCounTextView.setText(sb5.toString());
                } else {
                    CurrentRideFragment.hideBadge(favouriteViewHolder.wheelchairBg, favouriteViewHolder.wheelchairIcon, wheelchairCount);
                }
                if (sequence > 0) {
                    View view3 = favouriteViewHolder.escortBg;
                    ImageView imageView3 = favouriteViewHolder.escortIcon;
                    view3.setVisibility(0);
                    imageView3.setVisibility(0);
                    escortCount.setVisibility(0);
                    TextView escortCountTextView = escortCount;
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append(sequence);
                    sb6.append("");
                    escortCountTextView.setText(sb6.toString());
                } else {
                    CurrentRideFragment.hideBadge(favouriteViewHolder.escortBg, favouriteViewHolder.escortIcon, escortCount);
                }
                // Without self-serve, the row's button is removed from the layout (8 is
                // View.GONE). FavouriteViewHolder checks the flag again when the button is
                // clicked.
                if (!AppSession.isSelfServeEnabled()) {
                    favouriteViewHolder.cancelButton.setVisibility(8);
                    return;
                }
                return;
            case 1:
                LicenseViewHolder viewHolder = (LicenseViewHolder) itemHolder;
                // The term text comes from LicenseEntry.termNames, keyed by the entry's termKey.
                viewHolder.licenseTerm.setText((String) LicenseEntry.termNames.get(((LicenseEntry) LicenseEntry.entries.get(position)).termKey));
                viewHolder.licenseName.setText(((LicenseEntry) LicenseEntry.entries.get(position)).licenseName);
                viewHolder.copyright.setText(((LicenseEntry) LicenseEntry.entries.get(position)).copyright);
                return;
            default:
                PossibleAddressViewHolder holder = (PossibleAddressViewHolder) itemHolder;
                NamedLocationInfo location = (NamedLocationInfo) ((List) this.source).get(position);
                TextView addressView = holder.addressView;
                addressView.setText(location.label);
                // A new ScreenActionListener is attached on every bind, which replaces the one
                // from any earlier bind of this recycled row.
                holder.itemView.setOnClickListener(new ScreenActionListener(this, 3, holder));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                // Kind 0 rows get the owner FragmentHolder so that their clicks can reach the
                // fragment's view model.
                FavouriteViewHolder holder = new FavouriteViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v_favourite_rides_row, viewGroup, false),
                    (FragmentHolder) this.owner);
                return holder;
            case 1:
                // Kind 1 inflates rows with the activity inflater stored in source. The other
                // kinds inflate from the parent's context.
                return new LicenseViewHolder(this, ((LayoutInflater) this.source).inflate(R.layout.v_about_row, viewGroup, false));
            default:
                View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v_possible_addresses_row, viewGroup, false);

                return new PossibleAddressViewHolder(inflateView);
        }
    }
}
