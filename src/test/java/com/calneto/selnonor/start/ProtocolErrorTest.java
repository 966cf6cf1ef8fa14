/*
 * Checks that a reply the app cannot parse stops the request queue for good. The shared server is
 * replaced on the same port by one that answers every request with an empty body. After launch,
 * the queue must set its static fatal flag and drop its instance, show the protocol-error toast
 * and return to the logged-out screen. No further request may reach the server.
 */
package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.BindException;
import java.net.InetAddress;

import app.http.RequestQueue;
import app.screens.LoggedOutFragment;
import app.selnonor.state.SimpleGetRequest;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProtocolErrorTest extends AppTestBase {
    @Test
    public void anUnreadableReplyStopsTheQueue() throws Exception {
        savedSession("rider", "Secret12");
        // A server that answers with an empty body, which the app cannot parse.
        server.close();
        MockWebServer broken = null;
        // Binding is retried every 200 ms for up to 300 000 ms, five minutes. Past that deadline
        // the BindException is rethrown.
        for (long end = System.currentTimeMillis() + 300_000; broken == null; ) {
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody("");
                }
            });
            try {
                s.start(InetAddress.getByName("127.0.0.1"), 8089); // another run may hold the port a while
                broken = s;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
        try {
            launch();
            assertTrue(waitFor(() -> RequestQueue.fatalError && RequestQueue.instance == null));
            assertTrue(waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.protocolError))));
            assertTrue(waitForScreen(LoggedOutFragment.class));
            // The queue stays stopped: a new request is not sent.
            int sent = broken.getRequestCount();
            activity.queueRequest(new SimpleGetRequest(10));
            Thread.sleep(500);
            assertEquals(sent, broken.getRequestCount());
        } finally {
            // This runs even when an assertion fails, so the port is always released.
            broken.shutdown();
        }
    }
}
