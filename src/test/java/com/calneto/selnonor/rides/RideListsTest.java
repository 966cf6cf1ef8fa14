/*
 * Books two rides before sign-in, one two hours ahead and one three hours ago, then goes through
 * the Rides screen's tabs at index 0 (future), 2 (cancelled) and 1 (past). The future list loads
 * from the server, and a pull brings in a ride booked after loading. Cancelling a row asks first,
 * then sends the request and removes the row. The cancelled list shows that ride and asks the
 * server again on a pull. The past list shows the earlier ride. Each rebook confirms and opens the
 * new-ride screen, and back returns to the Rides screen.
 */
package com.calneto.selnonor.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calneto.selnonor.R;
import com.google.android.material.tabs.TabLayout;

import app.newride.NewRideFragment;
import app.value.Symbol;

import org.junit.Test;

public class RideListsTest extends RidesTestBase {
    @Test
    public void ridesTabsListRefreshCancelAndRebook() throws Exception {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        // Only this ride's id is kept: the cancel check below requires row 0 of the future list to
        // be this two-hours-ahead ride.
        String future = book(2);
        // A negative count books three hours in the past, so this ride belongs in the past tab and
        // not the future one.
        book(-3);
        signIn();
        showRides();

        // future tab: the booked ride from the server; a pull fetches a ride booked since
        RecyclerView futureList = view(R.id.futureTabRecyclerId);
        // rowText is null until the row is bound, so the wait covers both the count of one and the
        // binding.
        assertTrue(waitFor(() -> futureList.getAdapter().getItemCount() == 1 && rowText(futureList, 0) != null));
        assertTrue(rowText(futureList, 0), rowText(futureList, 0).contains("From: King St at Bay St / To: General Hospital / Service area: Downtown"));
        // This ride is booked after the list has loaded, so only the pull can raise the count from
        // 1 to 2.
        book(3);
        pull(view(R.id.swipe_container));
        assertTrue(waitFor(() -> futureList.getAdapter().getItemCount() == 2));

        // cancel from the row: it asks first, then sends the cancel request and drops the row
        futureList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.futureCancelButton).performClick();
        idle();
        // The opcodes are put in the failure message, and no cancel may be sent before the dialog
        // is confirmed.
        assertTrue(server.opcodes().toString(), !server.opcodes().contains("SelnoNorCancelTrip"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> server.opcodes().contains("SelnoNorCancelTrip")));
        assertEquals(future, server.lastRequest(Symbol.selnoNorCancelTrip).getStringAt(2));
        // The cancelled row leaves the future list, taking it from 2 rows to 1.
        assertTrue(waitFor(() -> futureList.getAdapter().getItemCount() == 1));

        // cancelled tab: the ride just cancelled; rebook opens the new-ride screen
        tab(2);
        RecyclerView cancelledList = view(R.id.cancelledTabRecyclerId);
        assertTrue(waitFor(() -> cancelledList.getAdapter().getItemCount() == 1 && rowText(cancelledList, 0) != null));
        assertTrue(rowText(cancelledList, 0), rowText(cancelledList, 0).contains("King St at Bay St / General Hospital"));
        // a pull asks the server again, though the history is cached, and stops the spinner on the reply
        SwipeRefreshLayout cancelledSwipe = (SwipeRefreshLayout) cancelledList.getParent();
        int asked = java.util.Collections.frequency(server.opcodes(), "SelnoNorGetCancelledTrips");
        cancelledSwipe.setRefreshing(true);
        pull(cancelledSwipe);
        assertTrue(waitFor(() -> !cancelledSwipe.isRefreshing()
                && java.util.Collections.frequency(server.opcodes(), "SelnoNorGetCancelledTrips") > asked));
        rebook(cancelledList, R.id.cancelledRebookButton);

        // past tab: the ride of three hours ago; rebook opens the new-ride screen
        activity.onBackPressed();
        assertTrue(waitForScreen(app.start.StartScreen.class));
        tab(1);
        RecyclerView pastList = view(R.id.pastTabRecyclerId);
        assertTrue(waitFor(() -> pastList.getAdapter().getItemCount() == 1 && rowText(pastList, 0) != null));
        assertTrue(rowText(pastList, 0), rowText(pastList, 0).contains("King St at Bay St / General Hospital"));
        rebook(pastList, R.id.pastRebookButton);
        // Both history lists must have been fetched from the server during the run.
        assertTrue(server.opcodes().toString(), server.opcodes().contains("SelnoNorGetPastTrips"));
        assertTrue(server.opcodes().contains("SelnoNorGetCancelledTrips"));
    }

    /**
     * Selects the tab by index and idles so that its list is in place before the caller looks it
     * up by id.
     */
    private void tab(int position) {
        ((TabLayout) view(R.id.ridesTabLayout)).getTabAt(position).select();
        idle();
    }

    /**
     * Clicks the given rebook button of row 0, confirms the dialog and expects the new-ride
     * screen.
     */
    private void rebook(RecyclerView list, int button) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitForScreen(NewRideFragment.class));
    }
}
