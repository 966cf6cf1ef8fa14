/*
 * Parses the favourite rides list from the first header node into a ListInfo and deletes the
 * requests named by the reply's sequence numbers with a ListResult of its items, then returns a
 * setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lorrenia.ListInfo;
import app.lisp.RequestContext;
import app.result.ListResult;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Request: Favourite Rides Info
public final class FavouriteRidesHandler extends MessageHandler {

    public static final FavouriteRidesHandler instance = new FavouriteRidesHandler(Symbol.selnoNorGotFavouriteRides, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorGotFavouriteRidesSubrQ", "Inside SelnoNorGotFavouriteRidesSubrQ apply", message);

        final Node rawInfo = reply.headers.getNode(0);
        ListInfo favInfo = null;
        // Any failure while building the ListInfo is logged and swallowed, leaving favInfo null.
        try { favInfo = new ListInfo(rawInfo, 0); } catch (Throwable e) { Log2.error("SelnoNorFavouriteRidesInfo", e); }

        // Without a parsed list the requests are still deleted, but with a null result rather than
        // an empty ListResult.
        final ListResult resp = (favInfo != null ? new ListResult(favInfo.items) : null);
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, resp);

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public FavouriteRidesHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
