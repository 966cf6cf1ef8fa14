/*
 * Acknowledges that a favourite ride was deleted by logging and parsing the reply through
 * RequestLogger, deleting the requests named by its sequence numbers with the shared
 * SuccessResult, and answering with setSystemState followed by doNothing.
 */
package app.handlers;

import app.side.MessageHandler;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;
import app.net.handshake.ServerHandshakeReply;

// Request: Favourite Ride Deleted
public final class FavouriteRideDeletedHandler extends MessageHandler {

    public static final FavouriteRideDeletedHandler instance = new FavouriteRideDeletedHandler(Symbol.selnoNorFavouriteRideDeleted, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorFavouriteRideDeletedSubrQ", "Inside SelnoNorFavouriteRideDeletedSubrQ", message);

        // SuccessResult here, where FavouriteRideAddedHandler passes NoticeResult for the matching
        // add reply.
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

        return new SexpList(Symbol.setSystemState, Symbol.doNothing).toMessage();
    }

    public FavouriteRideDeletedHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
