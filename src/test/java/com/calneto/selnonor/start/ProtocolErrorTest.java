package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import app.http.RequestQueue;
import app.screens.LoggedOutFragment;
import app.selnonor.state.SimpleGetRequest;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProtocolErrorTest extends AppTestBase {
    @Test
    public void anUnreadableReplyStopsTheQueue() throws Exception {
        savedSession("rider", "Secret12");
        // A server that answers with an empty body, which the app cannot parse.
        server.close();
        MockWebServer broken = new MockWebServer();
        for (int i = 0; i < 20; i++) broken.enqueue(new MockResponse().setBody(""));
        broken.start(InetAddress.getByName("127.0.0.1"), 8089);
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
            broken.shutdown();
        }
    }
}
