/*
 * Acknowledges that a ride was added by deleting the requests named by the reply's sequence
 * numbers with NoticeResult and logging the reply headers, with no other state change, then
 * returns setSystemState.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.NoticeResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Request: Ride Added (Generic log)
public final class RideAddedHandler extends MessageHandler {

    public static final RideAddedHandler instance = new RideAddedHandler(Symbol.selnoNorTripAdded, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        // Requests are deleted before the log text is built, so building that text cannot delay
        // them.
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, NoticeResult.INSTANCE);
        Log2.info("RideAdded", "--- Ride added. Nothing to do [\n" + reply.headers.toMessage().toText() + "\n]");

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public RideAddedHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
