/*
 * A WebSocket client for the push channel that opens with the RFC 6455 draft, sends the given map
 * as extra handshake headers, and hands open, message and close events straight to one
 * ClientCallback. Errors are not passed on; they are only logged and printed.
 */
package app.push;

import java.util.concurrent.CountDownLatch;
import java.util.TreeMap;
import java.util.Collections;
import java.net.Proxy;
import callback.ClientCallback;

import java.net.URI;
import java.util.HashMap;

import logging.Log2;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket client of the push channel; it passes the connection events on to its listener.
 */
public final class PushClient extends WebSocketClient {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public final ClientCallback listener;

    /**
     * Constructor
     */
    public PushClient(final URI serverUri, final HashMap<String, String> params, final ClientCallback clientListener) {
        // No draft negotiation happens; the params map goes out as headers in the opening HTTP
        // handshake.
        super(serverUri, new Draft_6455(), params, 0);
        listener = clientListener;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        listener.onOpen();
    }

    @Override
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        listener.onClose(code, reason, remote);
    }

    @Override
    public void onError(Exception exception) {
        // The listener hears nothing here, so it learns of a dropped connection only through
        // onClose.
        Log2.log("PUSH_CLIENT", "Exception occurred ...\n" + exception + "\n");
        exception.printStackTrace();
    }
}
