/*
 * Handles the reply to the route request sent by TransferMapFragment.showMap. Only the result's
 * success flag is read; the routes themselves come from GlobalState.rideStateListener. If that
 * table is missing or empty, it shows a message, clears the shared selection in
 * GlobalState.mapStyle, hides and resets the spinners and leaves the screen. Otherwise it fills
 * the route spinner, attaches a TransferSpinnerListener and restores the earlier route choice.
 */
package transfer;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.gtfs.RecordComparator;
import app.gtfs.Route;
import app.gtfs.RouteTable;
import app.gtfs.ScheduleEntry;
import app.lorrenia.StringToken;
import app.request.ResponseCallback;
import app.result.Result;
import app.session.GlobalState;

import app.common.ClientCallback;
import logging.Log2;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class RoutesLoadedListener implements ResponseCallback
{
    public final SelnoNorActivity activity;
    public final TransferMapFragment controller;
    public final StringToken serviceArea;
    public final Spinner routeSpinner;

    public RoutesLoadedListener(TransferMapFragment controller, StringToken serviceArea, Spinner routeSpinner, SelnoNorActivity activity)
    {
        this.controller = controller;
        this.serviceArea = serviceArea;
        this.routeSpinner = routeSpinner;
        this.activity = activity;
    }

    @Override public void onResult(Result result){
        if(!result.success){
            // A failed request only shows a message; the spinners and the map state are left as
            // they are.
            SelnoNorActivity.instance.showMessageRes(R.string.cantGetTransferPointsString);
            return;
        }
        else {
            ArrayList<RouteItem> items = new ArrayList<>();
            ClientCallback viewModel = GlobalState.mapStyle;
            Object selectedDate = viewModel.second;
            RouteTable routeSet = GlobalState.rideStateListener;
            TransferMapFragment controller = this.controller;
            Spinner routeSpinner = this.routeSpinner;
            SelnoNorActivity activity = this.activity;
            // Both branches below clear first (the chosen StopTimeItem) and second (the date
            // stored by showMap), so the restore steps here and in TransferSpinnerListener find no
            // earlier choice. They then close the panel with a back press after the cleanup.
            if(routeSet==null){
                SelnoNorActivity.instance.showMessageRes(R.string.noTransferPointsString);
                viewModel.second = null;
                viewModel.first = null;
                controller.removeMarker();
                routeSpinner.setVisibility(View.INVISIBLE);
                controller.resetSpinners(activity,(Spinner) activity.findViewById(R.id.transferDialogStopSpinnerId));

                SelnoNorActivity.instance.onBackPressed();
                return;
            } else if(routeSet.entries.isEmpty()){
                SelnoNorActivity.instance.showMessageRes(R.string.noTransferPointsForTheDateString);
                viewModel.second = null;
                viewModel.first = null;
                controller.removeMarker();
                routeSpinner.setVisibility(View.INVISIBLE);
                controller.resetSpinners(activity,(Spinner) activity.findViewById(R.id.transferDialogStopSpinnerId));
                SelnoNorActivity.instance.onBackPressed();
                return;
            } else {
                routeSpinner.setVisibility(View.VISIBLE);
                // A HashSet drops repeated Route values before sorting with RecordComparator(2),
                // so the spinner order comes from the comparator, not from the table.
                final List<Route> routes = new ArrayList<>(new HashSet<>(routeSet.entries.values()));
                Collections.sort(routes, new RecordComparator(2));
                for (Route route : routes) {
                    RouteItem item = new RouteItem(route.id, route.name);
                    items.add(item);
                    Log2.debug("New_N2_Transfer", "Adding Routes [" + item.routeName + "]");
                }

                ArrayAdapter<RouteItem> adapter = new ArrayAdapter<RouteItem>(activity, android.R.layout.simple_spinner_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                routeSpinner.setAdapter(adapter);
                // The listener gets the service area token and builds the stop spinner when a
                // route is picked.
                routeSpinner.setOnItemSelectedListener(new TransferSpinnerListener(controller, adapter, activity, serviceArea));
                // startAt stays 0 when nothing matches. For example, if the third RouteItem's
                // routeId equals the previous entry's stopId, the spinner is set to index 2.
                // Without a previous StopTimeItem, setSelection is not called.
                int startAt = 0;
                StopTimeItem prevSelectedStopTime = (StopTimeItem) viewModel.first;
                if (prevSelectedStopTime != null) {
                    ScheduleEntry prevSelectedScheduleEntry = prevSelectedStopTime.stopTime;
                    for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
                        RouteItem item = items.get(i);
                        if (item.routeId.equals(prevSelectedScheduleEntry.stopId)) {
                            startAt = i;
                            break;
                        }
                    }
                    routeSpinner.setSelection(startAt);
                }
            }
        }
    }

}
