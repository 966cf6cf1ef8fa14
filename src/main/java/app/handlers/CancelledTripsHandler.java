/*
 * Delivers a list of trips to the requests that asked for it. The first header node goes through
 * FutureTripParser, and the parsed trips are handed over inside a ReservationResult. One class
 * serves two reply symbols, cancelled trips and past trips, through two shared instances.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.result.ReservationResult;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.FutureTripParser;
import app.trace.RequestLogger;
import app.value.Symbol;

public final class CancelledTripsHandler extends MessageHandler {
    public static final CancelledTripsHandler INSTANCE = new CancelledTripsHandler(Symbol.selnoNorCancelledTrips, 3);
    /** Past trips come in the same form under their own reply symbol. */
    public static final CancelledTripsHandler PAST_TRIPS = new CancelledTripsHandler(Symbol.selnoNorPastTrips, 3);

    public CancelledTripsHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        // Both instances log under the same tags, so a log line does not show which reply symbol
        // arrived.
        ServerHandshakeReply parsedRequest = RequestLogger.logAndParse("SelnoNorFutureTripsSubrQ", "Inside SelnoNorCancelledTripsSubrQ", request);

        Node tripsNode = parsedRequest.headers.getNode(0);
        FutureTripParser trips = new FutureTripParser(tripsNode);
        // The result is always flagged true, since this handler has no error branch of its own.
        SelnoNorActivity.instance.deleteRequests(parsedRequest.seqNumbers, new ReservationResult(true, trips));

        return new SexpList(Symbol.setSystemState).build();
    }

}
