/*
 * Handles taps on the stop-type sheet's buttons. option picks which picker screen to create, and
 * enabled is copied into that screen's flag. Every branch shows the new screen through
 * ScreenNavigator and then dismisses the sheet.
 */
package app.sheet;

import android.view.View;

import app.addressmap.AddressMapFragment;
import logging.Log2;
import app.map.MapFragment;
import app.selnonor.service.ScreenNavigator;
import app.poi.PoiMapFragment;
import app.recent.RecentMapFragment;
import app.session.GlobalState;
import app.common.ClientCallback;
import transfer.TransferMapFragment;

public final class StopTypeClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final StopTypeSheet sheet;
    public final int option;

    public StopTypeClickListener(StopTypeSheet stopTypeSheet, boolean z, int i) {
        this.option = i;
        this.sheet = stopTypeSheet;
        this.enabled = z;
    }

    // Each option opens the matching stop picker screen and closes the sheet.
    @Override
    public final void onClick(View view) {
        // Options 0 and 1 behave identically. Option 5 and any value not listed fall through to
        // the default branch.
        switch (this.option) {
            case 0:
                // Any earlier geocode result is dropped before the address screen opens.
                GlobalState.getTimeSettings().geocodeResult = null;
                AddressMapFragment addressMapFragment = new AddressMapFragment();
                addressMapFragment.isPickup = this.enabled;
                ScreenNavigator.instance.showScreen(addressMapFragment, true);
                this.sheet.dismiss();
                return;
            case 1:
                GlobalState.getTimeSettings().geocodeResult = null;
                AddressMapFragment addressMapFragment2 = new AddressMapFragment();
                addressMapFragment2.isPickup = this.enabled;
                ScreenNavigator.instance.showScreen(addressMapFragment2, true);
                this.sheet.dismiss();
                return;
            case 2:
                // The shared mapStyle callback loses both listeners, and then gets
                // rideStateListener back when one is set.
                ClientCallback clientCallback = GlobalState.mapStyle;
                clientCallback.listener = null;
                clientCallback.pendingListener = null;
                if (GlobalState.rideStateListener != null) {
                    clientCallback.listener = GlobalState.rideStateListener;
                }
                TransferMapFragment transferMapFragment = new TransferMapFragment();
                transferMapFragment.isToTransfer = this.enabled;
                ScreenNavigator.instance.showScreen(transferMapFragment, true);
                this.sheet.dismiss();
                return;
            case 3:
                StopTypeSheet stopTypeSheet = this.sheet;
                GlobalState.getInstance();
                // hasPendingRides is refreshed from the pending count before the POI screen is
                // created; for example, a count of 0 gives false.
                boolean z = GlobalState.getInstance().pendingRides > 0;
                GlobalState.getInstance().hasPendingRides = z;
                PoiMapFragment poiMapFragment = new PoiMapFragment();
                poiMapFragment.dropoff = this.enabled;
                ScreenNavigator.instance.showScreen(poiMapFragment, true);
                stopTypeSheet.dismiss();
                return;
            case 4:
                StopTypeSheet stopTypeSheet2 = this.sheet;
                GlobalState.getInstance();
                Log2.log("SelnoNorNewRide", "Cleared recent location");
                RecentMapFragment recentMapFragment = new RecentMapFragment();
                recentMapFragment.recentLoaded = this.enabled;
                ScreenNavigator.instance.showScreen(recentMapFragment, true);
                stopTypeSheet2.dismiss();
                return;
            // Opens the general map picker; the geocode result is cleared first, as in options 0
            // and 1.
            default:
                StopTypeSheet stopTypeSheet3 = this.sheet;
                GlobalState.getTimeSettings().geocodeResult = null;
                MapFragment mapFragment = new MapFragment();
                mapFragment.enabled = this.enabled;
                ScreenNavigator.instance.showScreen(mapFragment, true);
                stopTypeSheet3.dismiss();
                return;
        }
    }
}
