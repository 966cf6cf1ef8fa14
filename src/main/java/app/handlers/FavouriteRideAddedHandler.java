/*
 * Acknowledges that a favourite ride was added. RequestLogger logs and parses the reply in one
 * call, the requests named by its sequence numbers are deleted with the shared NoticeResult, and
 * the handler returns setSystemState followed by doNothing.
 */
package app.handlers;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.NoticeResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Request: Favourite Ride Added
public final class FavouriteRideAddedHandler extends MessageHandler {

    public static final FavouriteRideAddedHandler instance = new FavouriteRideAddedHandler(Symbol.selnoNorFavouriteRideAdded, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorFavouriteRideAddedSubrQ", "Inside SelnoNorFavouriteRideAddedSubrQ", message);

        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, NoticeResult.INSTANCE);

        // Unlike the single-symbol replies of most handlers here, this list carries doNothing
        // after setSystemState.
        return new SexpList(Symbol.setSystemState, Symbol.doNothing).toMessage();
    }

    public FavouriteRideAddedHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
