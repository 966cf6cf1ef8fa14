/*
 * One adapter class serves four different lists. The mode is fixed by whichever constructor is
 * called, and it picks the row layout, the holder class and the binding code. Mode 0 shows recent
 * stops in LocationViewHolder rows. Modes 1, 2 and 3 show Ride rows in the r_ride_cancelled,
 * r_ride_future and r_ride_past layouts. The owner object is handed to each ride holder as its
 * RideActionListener. In mode 0, LocationViewHolder reads the owner back as the map fragment. The
 * items list is held by reference, so the caller fills or changes it and then notifies the
 * adapter.
 */
package app.recent;

import logging.Log2;

import app.session.AppSession;
import app.session.GlobalState;

import app.selnonor.state.StateUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.trip.Ride;
import app.odt.trip.ServiceArea;

import app.ride.model.RideStopBase;
import app.ride.model.RideStopDetail;
import app.ride.model.RideStopNamed;
import app.ride.model.RideStopWithFlag;

import app.rides.RideViewHolder;

import actions.RideActionListener;

import app.ride.past.PastRideViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecentAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy. Its elements are RideStopBase in mode 0 and
     * Ride in modes 1 to 3.
     */
    public final List items;
    /**
     * This is always 0 to 3, as set by the constructors. It is final, so an adapter never changes
     * kind.
     */
    public final int mode;
    /**
     * This stays null after the two-argument constructor until the caller assigns it.
     * RecentMapFragment sets it to itself right after constructing the adapter.
     */
    public Object owner;

    public RecentAdapter(SelnoNorActivity activity, ArrayList items) {
        this.mode = 0;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Every mode returns the same size, so the switch does not change the result.
        switch (mode) {
            case 0: return this.items.size();
            case 1: return this.items.size();
            case 2: return this.items.size();
            case 3: return this.items.size();
        }

        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The arrow cases do not fall through, so exactly one branch binds the row. The holder
        // cast in each branch only succeeds because onCreateViewHolder built that holder for the
        // same mode.
        switch(mode) {
            case 0 -> {
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                RideStopBase stop = (RideStopBase) items.get(position);

                // The subtypes are tested in this order. A stop of any other subtype leaves both
                // text lines as they were.
                if(stop instanceof RideStopDetail) {
                    RideStopDetail detailStop = (RideStopDetail)stop;

                    locationViewHolder.line1View.setText(detailStop.street);
                    locationViewHolder.line2View.setText(detailStop.city + ", " + detailStop.region);
                }
                else if(stop instanceof RideStopNamed) {
                    RideStopNamed namedStop = (RideStopNamed)stop;
                    locationViewHolder.line1View.setText(namedStop.street);
                    locationViewHolder.line2View.setText(namedStop.description);
                }
                else if(stop instanceof RideStopWithFlag) {
                    RideStopWithFlag flagStop = (RideStopWithFlag)stop;
                    locationViewHolder.line1View.setText(SelnoNorActivity.instance.getString(R.string.poiString));
                    locationViewHolder.line2View.setText(flagStop.name);
                }
            }
            case 1 -> {
                RideViewHolder rideViewHolder = (RideViewHolder) holder;
                Ride ride = (Ride) this.items.get(position);
                TextView timeView = rideViewHolder.rideTimeView;
                TextView serviceAreaView = rideViewHolder.serviceAreaView;

                timeView.setText(ride.getDisplayTime());

                String fromPointString = ride.fromLocation.getName();

                rideViewHolder.fromPointView.setText(fromPointString);

                String toPointString = ride.toLocation.getName();

                rideViewHolder.toPointView.setText(toPointString);

                // The service area is looked up in the global vehicleInfo index, read as a HashMap
                // keyed by the ride token's value. If a ride's token value is absent from that
                // map, get returns null and the else branch runs.
                ServiceArea serviceArea = (ServiceArea) ((HashMap) GlobalState.vehicleInfo.index)
                    .get((ride.getServiceAreaToken()).value);

                if (serviceArea != null) {
                    serviceAreaView.setText(SelnoNorActivity.instance.getString(R.string.serviceAreaColonString) + serviceArea.areaName);
                } else {
                    serviceAreaView.setText(SelnoNorActivity.instance.getString(
                        R.string.service_area_no_longer_exists));
                    Log2.warn("CancelledRecyclerViewAdapter", "service area not found in map");
                }

                if (!AppSession.isSelfServeEnabled()) {
                    // 8 is View.GONE. The rebook button is hidden and takes no space when
                    // self-serve is off. Nothing here makes it visible again.
                    rideViewHolder.rebookButton.setVisibility(8);
                }
            }
            case 2 -> {
                app.ride.list.RideViewHolder futureRideViewHolder = (app.ride.list.RideViewHolder) holder;
                SelnoNorActivity activity = SelnoNorActivity.instance;
                Ride ride = (Ride) this.items.get(position);

                TextView timeView = futureRideViewHolder.timeView;
                TextView serviceAreaView = futureRideViewHolder.serviceAreaView;

                timeView.setText(ride.getDisplayTime());

                ServiceArea serviceArea = (ServiceArea) ((HashMap) GlobalState.vehicleInfo.index)
                    .get((ride.getServiceAreaToken()).value);

                // Unlike modes 1 and 3, a missing area here only logs a warning, and
                // serviceAreaView keeps its current text.
                if (serviceArea != null) {
                    String serviceAreaString = SelnoNorActivity.instance.
                        getString(R.string.serviceAreaColonString) +
                        serviceArea.areaName;
                    serviceAreaView.setText(serviceAreaString);

                } else {
                    Log2.warn("ActiveRecyclerViewAdapter", "service area not found in map");
                }

                // appendResourceString is given the fromString resource and ": " as its separator
                // argument. The stop name is then appended to the same builder, so the row shows a
                // labelled origin. The destination is built the same way below.
                StringBuilder fromBuilder = new StringBuilder();
                StateUtils.appendResourceString(activity, R.string.fromString, fromBuilder, ": ");
                String fromPointString = fromBuilder.append(ride.fromLocation.getName()).toString();

                futureRideViewHolder.fromPointView.setText(fromPointString);

                StringBuilder toBuilder = new StringBuilder();
                StateUtils.appendResourceString(activity, R.string.toString, toBuilder, ": ");
                String toPointString = toBuilder.append(ride.toLocation.getName()).toString();

                futureRideViewHolder.toPointView.setText(toPointString);

                if (!AppSession.isSelfServeEnabled()) {
                    // This is the same self-serve rule as mode 1, but it applies to the cancel
                    // button on future rides.
                    futureRideViewHolder.cancelButton.setVisibility(8);
                }
            }
            // Mode 3 repeats the mode 1 binding with PastRideViewHolder, whose fields are named
            // rideFromView and rideToView.
            case 3 -> {
                PastRideViewHolder pastRideViewHolder = (PastRideViewHolder) holder;
                Ride ride = (Ride) this.items.get(position);
                TextView timeView = pastRideViewHolder.rideTimeView;
                TextView serviceAreaView = pastRideViewHolder.serviceAreaView;

                timeView.setText(ride.getDisplayTime());

                String fromPointString = ride.fromLocation.getName();

                pastRideViewHolder.rideFromView.setText(fromPointString);

                String toPointString = ride.toLocation.getName();

                pastRideViewHolder.rideToView.setText(toPointString);

                ServiceArea serviceArea = (ServiceArea) ((HashMap) GlobalState.vehicleInfo.index)
                    .get((ride.getServiceAreaToken()).value);

                if (serviceArea != null) {
                    serviceAreaView.setText(SelnoNorActivity.instance.getString(R.string.serviceAreaColonString) + serviceArea.areaName);

                } else {
                    serviceAreaView.setText(SelnoNorActivity.instance.getString(R.string.service_area_no_longer_exists));
                    Log2.warn("PastRecyclerViewAdapter", "service area not found in map");
                }

                if (!AppSession.isSelfServeEnabled()) {
                    pastRideViewHolder.rebookButton.setVisibility(8);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because one adapter only ever shows one row kind. The owner is cast
        // to RideActionListener for ride rows. That cast throws if the owner is some other type,
        // and it passes through a null owner unchanged.
        switch(mode) {
            case 0: {
                View view = this.inflater.inflate(R.layout.v_location_row,
                    parent, false);
                return new LocationViewHolder(this, view);
            }
            case 1: {
                View view = this.inflater.inflate(R.layout.r_ride_cancelled,
                    parent, false);
                return new RideViewHolder(view,
                    (RideActionListener)this.owner);
            }
            case 2: {
                View view = this.inflater.inflate(R.layout.r_ride_future, parent,
                    false);
                return new app.ride.list.RideViewHolder(view,
                    (RideActionListener)this.owner);
            }
            case 3: {
                View view = this.inflater.inflate(R.layout.r_ride_past, parent, false);
                return new PastRideViewHolder(view,(RideActionListener)this.owner);
            }
        }
        // The constructors only set the mode to 0, 1, 2 or 3, so one of the cases above always
        // returns first.
        return null; // this should be unreachable

    }

    public RecentAdapter(SelnoNorActivity activity, ArrayList recentItems,
                  RideActionListener adapterWhich) {
        mode = 1;
        this.inflater = LayoutInflater.from(activity);
        this.items = recentItems;
        this.owner = adapterWhich;

    }

    /**
     * The char parameter only selects this overload, which gives mode 3. Its value is never read.
     */
    public RecentAdapter(SelnoNorActivity activity, ArrayList recentItems, RideActionListener adapterWhich, char mode) {
        this.mode = 3;
        this.inflater = LayoutInflater.from(activity);
        this.items = recentItems;
        this.owner = adapterWhich;
    }

    /**
     * The byte parameter only selects this overload, which gives mode 2. Its value is never read.
     */
    public RecentAdapter(SelnoNorActivity activity, ArrayList recentItems, RideActionListener adapterWhich, byte mode) {
        this.mode = 2;
        this.inflater = LayoutInflater.from(activity);
        this.items = recentItems;
        this.owner = adapterWhich;
    }
}
