/*
 * Checks when the request queue sends. While signed out nothing goes out. Login is sent first, in
 * a batch of one, and the requests held meanwhile go out together afterwards. With the network
 * reported down, a new request waits until a connectivity broadcast follows the network coming
 * back. network() changes the shadow ConnectivityManager's active network, and pause() lets a
 * fixed wall-clock time pass through waitFor.
 */
package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import app.http.RequestQueue;
import app.screens.LoggedOnFragment;
import app.start.StartScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BackgroundTest extends AppTestBase {
    /**
     * Sets the active network of the ConnectivityManager obtained from RequestQueue.service to a
     * Wi-Fi network that is either connected or disconnected.
     */
    void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RequestQueue.service.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Passes waitFor a condition that turns true only after millis ms of wall time, so the wait
     * lasts that long.
     */
    void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void queueSendsLoginAloneThenBatchesAndWakesOnNetworkChange() {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        launch();
        // Signed out: the service-area request made on resume waits.
        pause(1000);
        // One second after launch, not a single request has reached the server.
        assertTrue(server.opcodes().toString(), server.opcodes().isEmpty());

        ((EditText) view(R.id.loggedOutScreenUsernameEditId)).setText("rider");
        ((EditText) view(R.id.loggedOutScreenPasswordEditId)).setText("Secret12");
        view(R.id.loggedOutScreenLoginButtonId).performClick();
        assertTrue(waitForScreen(LoggedOnFragment.class));
        // Login is the first request, and the first batch holds it alone.
        assertEquals("SelnoNorLogin", server.opcodes().get(0));
        assertEquals(1, (int) server.batches.get(0));
        // Signed in: what waited goes out together.
        assertTrue(server.batches.toString(), waitFor(() -> server.opcodes().contains("SelnoNorGetServiceAreas")));
        // At least one later batch carries more than one request, which is how the waiting
        // requests go out together.
        assertTrue(server.batches.toString(), server.batches.stream().anyMatch(n -> n > 1));

        // Offline, a request stays queued; the network coming back wakes the queue.
        network(false);
        activity.bottomNav.findViewById(R.id.nav_rides).performClick();
        assertTrue(waitForScreen(StartScreen.class));
        pause(1000);
        // After one second offline, the Rides tab's future-trips request has still not been sent.
        assertFalse(server.opcodes().contains("SelnoNorGetFutureTrips"));
        network(true);
        // Restoring the network is followed by a connectivity broadcast, after which the queued
        // request must go out.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(server.opcodes().toString(), waitFor(() -> server.opcodes().contains("SelnoNorGetFutureTrips")));
    }
}
