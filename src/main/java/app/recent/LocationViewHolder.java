/*
 * Binds one row of the recent-locations list and handles taps on it. On a tap it finds the
 * RecentMapFragment through the adapter's owner, removes that fragment's current marker, stores
 * the tapped stop as its selectedLocation and asks it to show the stop on the map.
 */
package app.recent;

import logging.Log2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.R;

import app.ride.model.RideStopBase;
import app.session.GlobalState;

public final class LocationViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    public final RecentAdapter adapter;
    public final TextView line1View;
    public final TextView line2View;

    public LocationViewHolder(RecentAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        this.line1View = (TextView) view.findViewById(R.id.locationLine1Id);
        this.line2View = (TextView) view.findViewById(R.id.locationLine2Id);

        view.setOnClickListener(this);
    }

    /**
     * Does nothing when the adapter has no owner. A non-null owner must be a RecentMapFragment, or
     * the cast fails.
     */
    public void onClick(View view) {
        RecentMapFragment mapFragment = (RecentMapFragment) this.adapter.owner;

        if(mapFragment != null) {
            // NO_POSITION means the row no longer maps to a list item, so there is nothing to
            // select.
            final int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Removing the old pin first keeps one marker on the map, because showLocation adds a
            // new one on each call.
            if (mapFragment.marker != null) {
                mapFragment.marker.remove();
            }

            mapFragment.selectedLocation = (RideStopBase)mapFragment.adapter.items.get(position);

            GlobalState.getTimeSettings();
            Log2.debug("SelnoNorNewRide", "Set recent location to [" + mapFragment.selectedLocation.getName() + "]");

            mapFragment.showLocation(mapFragment.selectedLocation.location, mapFragment.selectedLocation);
        }
    }
}
