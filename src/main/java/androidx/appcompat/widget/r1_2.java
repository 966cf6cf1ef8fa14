/*
 * Writes drop-down selections into the shared RideTimeOptions from GlobalState. For kinds 2 and 3
 * the target is the list backing the spinner, and position indexes it directly. For any other kind
 * the target is NewRideFragment, and its adapter supplies the ServiceAreaItem.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import org.joda.time.DateTime;

import java.util.List;

import app.newride.NewRideFragment;
import app.newride.ServiceAreaItem;
import app.session.GlobalState;
import app.trip.RideTimeOptions;

/**
 * Selection listener of the new-ride drop-downs: kind 2 stores the account program, kind 3 the
 * payment type, kind 4 a new service area (locations picked for the old area are cleared and the
 * stops of the new one loaded).
 */
public final class r1_2 implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object target;

    public r1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        RideTimeOptions options = GlobalState.getTimeSettings();
        switch (this.kind) {
            case 2:
                // Position is used as a list index, so the list must hold the spinner's items in
                // the same order.
                options.accountProgram = (app.para.AccountProgram) ((List) this.target).get(position);
                return;
            case 3:
                options.paymentType = (String) ((List) this.target).get(position);
                return;
            default: {
                NewRideFragment fragment = (NewRideFragment) this.target;
                ServiceAreaItem item = (ServiceAreaItem) fragment.serviceAreaAdapter.getItem(position);
                fragment.selectedServiceArea = item;
                // Picking the area already in use only updates selectedServiceArea, so the chosen
                // locations are kept.
                if (item.serviceArea.serviceArea.equals(options.serviceArea)) {
                    return;
                }
                options.serviceArea = item.serviceArea.serviceArea;
                options.serviceAreaItem = item;
                // Locations chosen inside the old area are dropped, and the fragment's location
                // buttons are reset to match.
                if (options.hasLocations()) {
                    options.clearLocations();
                    fragment.clearLocationButtons();
                }
                DateTime rideTime = GlobalState.buildRideTime(options);
                // A null from buildRideTime means no stop lookup is made for the new area yet.
                if (rideTime != null) {
                    NewRideFragment.loadTransitStops(options, rideTime);
                }
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
