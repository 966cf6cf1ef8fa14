/*
 * Selection listener for both the route spinner and the stop spinner, told apart by mode. In mode
 * 0, a chosen route looks up its stop table in GlobalState.rideStateListener, fills the stop
 * spinner and attaches a new listener that carries the RouteItem in source. Any other mode places
 * a marker on the chosen stop, centers the map on it and fills the time spinner from that stop's
 * schedule. Both steps read GlobalState.mapStyle.first, the earlier StopTimeItem, to put the
 * spinner back on the previous choice.
 */
package transfer;

import app.common.ClientCallback;
import client.ShortToken;
import logging.Log2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.addressmap.AlternatingRowSpinnerAdapter;
import app.gtfs.Route;
import app.gtfs.RouteTable;
import app.gtfs.ScheduleEntry;
import app.gtfs.StopTime;
import app.model.GeoPoint;
import app.lorrenia.ListInfo;
import app.lorrenia.StringToken;
import app.session.GlobalState;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import org.joda.time.LocalDate;

import identity.EntityId;

import images.ImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class TransferSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SelnoNorActivity activity;
    public final TransferMapFragment controller;
    /**
     * Adapter of the spinner this listener is attached to; getItem yields a RouteItem in mode 0
     * and a StopItem otherwise.
     */
    public final ArrayAdapter adapter;
    /**
     * Holds the service area StringToken in mode 0 and the selected RouteItem in mode 1; each
     * branch casts it to match.
     */
    public final Object source;
    public final int mode;

    // Call from the route spinner listener to update the stop spinner
    public TransferSpinnerListener(
            TransferMapFragment controller,
            ArrayAdapter adapter,
            SelnoNorActivity activity,
            StringToken serviceAreaToken)
    {
        mode=0;
        this.controller = controller;
        this.adapter = adapter;
        this.activity = activity;
        this.source = serviceAreaToken;
    }

    // Call from the stop spinner listener to update the time spinner
    public TransferSpinnerListener(
            TransferMapFragment controller,
            ArrayAdapter adapter,
            SelnoNorActivity activity,
            StringToken serviceargAreaToken,
            LocalDate ldvargLocalDate,
            RouteItem routeArg)
    {
        mode=1;
        this.controller = controller;
        this.adapter = adapter;
        this.activity = activity;
        this.source = routeArg;
    }


    @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
        Object item;
        switch(mode) {
            case 0: {
        item = (RouteItem) adapter.getItem(i);
        TransferMapFragment controller = this.controller;
        // Any marker for an earlier stop is cleared as soon as the route changes, before the new
        // stop list is known.
        controller.removeMarker();
        ClientCallback viewModel = GlobalState.mapStyle;
        final StringToken serviceAreaToken = (StringToken) source;
        final LocalDate ldv = (LocalDate) viewModel.second;
        SelnoNorActivity activity = this.activity;
        Spinner stopSpinner = (Spinner) activity.findViewById(R.id.transferDialogStopSpinnerId);
        ArrayList<StopItem> items = new ArrayList<StopItem>();
        EntityId routeTokenSelected = ((RouteItem) item).routeId;
        RouteTable stopTable = null;
        // Lookup chain: the route table by routeId, then that Route's stops table. A missing entry
        // at either level leaves stopTable null.
        RouteTable routeSet = GlobalState.rideStateListener;
        if(routeSet!=null){

            Route selectedRoute = (Route) routeSet.entries.get(routeTokenSelected);  // Have selected route token - now find the corresponding route entry
            if(selectedRoute!=null){
                stopTable = selectedRoute.stops;
            }
        }
        int startAt = 0;
        // With no stops, resetSpinners hides the stop and time spinners and no stop listener is
        // attached.
        if(stopTable==null || stopTable.entries.isEmpty()){
            controller.resetSpinners(activity,stopSpinner);
            return;
        }
        else {
            // A positive timepointFilter keeps only stops flagged as timepoints. For example, with
            // the filter on, a route whose stops are all non-timepoints yields an empty list, and
            // the spinners are reset as above.
            boolean  filterTimepointOnly  = (GlobalState.getTimeSettings().timepointFilter > 0);
            // Duplicates are removed through a LinkedHashSet, so stop order follows the route's
            // stop table.
            final List<StopTime> stops = new ArrayList<>(new LinkedHashSet<>(stopTable.entries.values()));
            for (StopTime stop : stops) {
                Log2.debug("New_N2_Transfer", "Adding Stops [" + stop.name + "]");
                if(filterTimepointOnly && !stop.timepoint)
                    continue;
                StopItem item1 = new StopItem(stop.token, stop.name, stop);
                items.add(item1);
            }
            if(items.size()==0)
                controller.resetSpinners(activity,stopSpinner);
            else {
                stopSpinner.setVisibility(View.VISIBLE);
                ArrayAdapter<StopItem> adapter = new ArrayAdapter<StopItem>(activity, android.R.layout.simple_spinner_item, items);
                adapter.setDropDownViewResource(R.layout.spinner_multi_dropdown_transfer_item);
                stopSpinner.setAdapter(adapter);
                // The new listener is in mode 1 and carries the chosen RouteItem, which the stop
                // branch needs to find the route again.
                stopSpinner.setOnItemSelectedListener(new TransferSpinnerListener(controller, adapter, activity, serviceAreaToken, ldv, (RouteItem) item));
                StopTimeItem prevSelectedStopTime = (StopTimeItem) viewModel.first;
                if (prevSelectedStopTime != null) {
                    ScheduleEntry prevSelectedScheduleEntry = prevSelectedStopTime.stopTime;
                    // Restores the previous stop by comparing each stopId with the earlier entry's
                    // stopToken; with no match, startAt stays 0.
                    for (int i1 = 0, itemsSize = items.size(); i1 < itemsSize; i1++) {
                        StopItem item2 = items.get(i1);
                        if (item2.stopId.equals(prevSelectedScheduleEntry.stopToken)) {
                            startAt = i1;
                            break;
                        }
                    }
                    stopSpinner.setSelection(startAt);
                }
            }
        }
        // This break ends mode 0 so that a route pick does not fall through into the stop branch
        // below.
        break;
        }
            default:
                {
                // Any mode other than 0 treats the item as a StopItem.
                item = (StopItem) adapter.getItem(i);
                ClientCallback viewModel = GlobalState.mapStyle;
                // The previous choice is kept for the lookup below, then cleared.
                StopTimeItem prevSelectedStopTime = (StopTimeItem) viewModel.first;
                viewModel.first = null;
                // The stop's position comes from its StopTime's date field, a GeoPoint, converted
                // here to a Maps LatLng.
                GeoPoint pos = ((StopItem) item).stop.date;
                final com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(pos.getLatitude(), pos.getLongitude());
                TransferMapFragment controller = this.controller;
                // The old marker is removed first so that only one stop marker is on the map.
                if(controller.marker != null){
                    controller.marker.remove();
                    controller.marker = null;
                }

                MarkerOptions mo = new MarkerOptions ();
                mo.position(latLng);
                mo.title(((StopItem) item).stopName);
                mo.snippet(((StopItem) item).stopName);
                mo.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                controller.marker = controller.map.addMarker(mo);
                controller.marker.setTag(((StopItem) item));
                // The camera is centered first and then zoomed to level 16 as a separate update,
                // after the info window opens.
                CameraUpdate callback=CameraUpdateFactory.newLatLng(latLng);
                controller.map.moveCamera(callback);
                controller.marker.showInfoWindow();
                controller.map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));

                RouteItem routeItem = (RouteItem) source ;
                AppCompatActivity activity = this.activity;
                Spinner timeSpinner = (Spinner) activity.findViewById(R.id.transferDialogTimeSpinnerId);
                ArrayList<StopTimeItem> items = new ArrayList<StopTimeItem>();
                EntityId routeTokenSelected = routeItem.routeId;
                ShortToken stopTokenSelected = ((StopItem) item).stopId;
                ListInfo timeSet = null;
                // Same lookup as in mode 0, one level deeper: the route, its stops table, then the
                // StopTime for this stop token, whose time list fills the spinner.
                RouteTable routeSet = GlobalState.rideStateListener;
                if (routeSet != null) {

                    Route selectedRoute = (Route) routeSet.entries.get(routeTokenSelected);  // Have selected route token - now find the corresponding route entry
                    if (selectedRoute != null) {
                        RouteTable stopTable = selectedRoute.stops;
                        if (stopTable != null) {
                            StopTime stopTime = (StopTime) stopTable.entries.get(stopTokenSelected);  // Have selected stop token - now find the corresponding stop time entry
                            if (stopTime != null) {
                                timeSet = stopTime.time;
                            }
                        }
                    }
                }


                int startAt = 0;
                // With no times, only the time spinner is hidden; the marker placed above stays,
                // and mapStyle.first remains cleared.
                if (timeSet == null || timeSet.items.isEmpty()) {
                    timeSpinner.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    timeSpinner.setVisibility(View.VISIBLE);
                    // If timeSet.items is not an ArrayList, or holds anything other than
                    // ScheduleEntry, this loop throws ClassCastException.
                    for (ScheduleEntry time : (ArrayList<ScheduleEntry>) timeSet.items) {
                        Log2.debug("New_N2_Transfer", "Adding StopTimes [" + time.getTime() + "] isInbound = " + time.pickupOnly + " HeadSign = " + time.notes);
                        // Each item uses the entry's tripId as its token, which the restore loop
                        // below matches against.
                        StopTimeItem timeItem = new StopTimeItem(time.tripId, time.getTime(), time);
                        items.add(timeItem);
                    }
                    ArrayAdapter<StopTimeItem> adapter = new AlternatingRowSpinnerAdapter(controller, activity, items);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                    timeSpinner.setAdapter(adapter);
                    timeSpinner.setOnItemSelectedListener(new TimeSpinnerListener(5, adapter));
                    // For example, if the third time's tripId equals the previous entry's tripId,
                    // startAt becomes 2 and that time is selected; with no match, the first time
                    // is selected.
                    if (prevSelectedStopTime != null) {
                        ScheduleEntry prevSelectedScheduleEntry = prevSelectedStopTime.stopTime;
                        for (int i1 = 0, itemsSize = items.size(); i1 < itemsSize; i1++) {
                            StopTimeItem item1 = items.get(i1);

                            if (prevSelectedScheduleEntry.tripId.equals(item1.stopId)) {
                                startAt = i1;
                                break;
                            }
                        }
                        timeSpinner.setSelection(startAt);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        switch(mode) {
            case 0: {
                // Losing the route selection only drops the marker; the stop and time spinners
                // keep their contents.
                controller.removeMarker();
                break;
            }
            default: {
                // Losing the stop selection also forgets the chosen time.
                ClientCallback viewModel = GlobalState.mapStyle;
                viewModel.first = null;
                if(controller.marker != null){
                    controller.marker.remove();
                    controller.marker = null;
                }
                break;
            }
        }
    }
}
