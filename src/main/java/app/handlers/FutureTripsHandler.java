/*
 * Builds a FutureTripParser from the first header node and wraps it in a ReservationResult flagged
 * true. It then deletes the requests named by the reply's sequence numbers with that result and
 * returns a setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ReservationResult;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.trip.FutureTripParser;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class FutureTripsHandler extends MessageHandler {
    public static final FutureTripsHandler instance = new FutureTripsHandler(Symbol.selnoNorFutureTrips, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorFutureTripsSubrQ", "Inside SelnoNorFutureTripsSubrQ", message);

        Node tripsNode = reply.headers.getNode(0);
        // There is no try block here, unlike the list handlers, so an exception from the parser
        // leaves handle before any request is deleted.
        FutureTripParser futureTrips = new FutureTripParser(tripsNode);

        ReservationResult result = new ReservationResult(true, futureTrips);

        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, result);
        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public FutureTripsHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
