package app.trace;

import app.net.handshake.ServerHandshakeReply;
import app.sexp.Message2;
import logging.Log2;

/**
 * Logs a handler's entry, then reads the reply envelope it was given.
 */
public final class RequestLogger {
    public static ServerHandshakeReply logAndParse(String tag, String text, Message2 message) {
        // The text is only logged; the reply is read from message alone.
        Log2.verbose(tag, text);
        return new ServerHandshakeReply(message);
    }
}
