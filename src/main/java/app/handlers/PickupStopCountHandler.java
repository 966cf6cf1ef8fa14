/*
 * Reads the pickup stop count as an integer from the first header and deletes the requests named
 * by the reply's sequence numbers with a CountResult holding it, then returns setSystemState.
 */
package app.handlers;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.CountResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Reply with the number of pickup stops
public final class PickupStopCountHandler extends MessageHandler {

    public static final PickupStopCountHandler instance = new PickupStopCountHandler(Symbol.selnoNorGotPickupStopCount, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorGotPickupStopCountSubrQ", "Inside SelnoNorGotPickupStopCountSubrQ", message);
        // The count is taken as given, with no range check; zero or a negative value passes into
        // CountResult unchanged.
        final int pickupStopCount = reply.headers.getIntegerAt(0);

        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new CountResult(pickupStopCount));
        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public PickupStopCountHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
