/*
 * Walks one rider's ride through the ride details screen from each of the three lists, checking
 * what the screen shows and the requests its buttons send. The ride booked an hour ahead is opened
 * from the future list, shown as a QR ticket, then cancelled after a confirmation. It is then
 * opened again from the cancelled list and hidden, again after a confirmation. A second ride is
 * pushed to alighted and opened from the past list. Every opening goes through openRow. The
 * inherited rideId must name the ride being acted on, because the cancel and hide requests are
 * checked against it and pushes are sent for it.
 */
package com.calneto.selnonor.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.R;
import com.google.android.material.tabs.TabLayout;

import app.ride.RideFragment;
import app.value.Symbol;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.map.ShadowSupportMapFragment;

public class RideDetailsTest extends RidesTestBase {
    @Test
    public void detailsFromARowShowTheRideAndCancelAndHideIt() throws Exception {
        // signInWithRide books the ride one hour ahead and keeps its id in rideId, so it is the
        // single row of the future tab at index 0.
        signInWithRide();
        openRow(0, R.id.futureTabRecyclerId);

        // status, time window, the one rider on foot, the route on the map
        assertEquals("Order: " + rideId, text(R.id.current_status));
        // The details screen reports the newly booked ride as unassigned, with the status label
        // and value joined by ": ".
        assertEquals(activity.getString(R.string.ride_status) + ": " + activity.getString(R.string.unassignedString), text(R.id.current_status_message));
        assertEquals(activity.getString(R.string.pickupAfterString) + ":", text(R.id.currentPickupDropoffType));
        assertTrue(text(R.id.currentPickupDropoffTime).length() > 0);
        assertEquals(View.VISIBLE, view(R.id.currentOnFootBg).getVisibility());
        assertEquals("1", text(R.id.currentOnFootCount));
        assertEquals(View.GONE, view(R.id.currentWheelchairBg).getVisibility());
        // The map fills in asynchronously, so this waits until the shadow map exists and holds
        // exactly two markers.
        assertTrue(waitFor(() -> ShadowSupportMapFragment.map() != null && ShadowSupportMapFragment.map().markers.size() == 2));

        // the barcode button shows the boarding ticket as a QR image
        view(R.id.rideBarcode).performClick();
        // Idling lets the click's dialog come up before dialog() looks for the showing one.
        idle();
        assertNotNull(dialog());
        ImageView qr = dialog().findViewById(R.id.alightingBarcodeId);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // cancel asks first, then sends the request; the server's reply shows
        view(R.id.rideCancel).performClick();
        idle();
        // No cancel request may go out before the confirmation is answered.
        assertTrue(!server.opcodes().contains("SelnoNorCancelTrip"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> server.opcodes().contains("SelnoNorCancelTrip")));
        // Argument index 2 of the cancel request carries the ride id.
        assertEquals(rideId, server.lastRequest(Symbol.selnoNorCancelTrip).getStringAt(2));
        assertTrue(waitFor(() -> activity.getString(R.string.rideCancelledString).equals(ShadowToast.getTextOfLatestToast())));

        // the cancelled ride's details offer hide, which asks first and sends the hide request
        openRow(2, R.id.cancelledTabRecyclerId);
        assertEquals(activity.getString(R.string.ride_status) + ": " + activity.getString(R.string.cancalledString), text(R.id.current_status_message));
        // A cancelled ride offers hide instead of cancel.
        assertEquals(View.GONE, view(R.id.rideCancel).getVisibility());
        view(R.id.rideHide).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> server.opcodes().contains("SelnoNorHideTrip")));
        assertEquals(rideId, server.lastRequest(Symbol.selnoNorHideTrip).getStringAt(2));
        assertTrue(waitFor(() -> activity.getString(R.string.rideHiddenString).equals(ShadowToast.getTextOfLatestToast())));

        // a ride done: its details from the past rides say so
        rideId = book(2);
        // The push is sent only after the app's push connection is up, with a 10000 ms limit.
        assertTrue(server.awaitPushConnection(10000));
        server.pushRideState(rideId, Symbol.wssRiderAlighted);
        // Once alighted, the ride is the one row of the past tab at index 1.
        openRow(1, R.id.pastTabRecyclerId);
        assertEquals(activity.getString(R.string.ride_status) + ": " + activity.getString(R.string.doneString), text(R.id.current_status_message));
    }

    /**
     * Selects the tab, waits for the list to hold exactly one row whose view holder is bound,
     * because findViewHolderForAdapterPosition returns null until the row is laid out, then clicks
     * it and expects the ride screen.
     */
    private void openRow(int tab, int listId) {
        showRides();
        ((TabLayout) view(R.id.ridesTabLayout)).getTabAt(tab).select();
        idle();
        RecyclerView list = view(listId);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(waitForScreen(RideFragment.class));
    }
}
