package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.gtfs.RouteTable;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.session.GlobalState;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Request: Transfer Routes (the GTFS routes of a service area on the ride's day, for the transfer map)
public final class TransferRoutesHandler extends MessageHandler {

    public static final TransferRoutesHandler instance = new TransferRoutesHandler(Symbol.selnoNorTransferRoutes, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        // Logs the message and splits it into headers and the sequence numbers of the requests it
        // answers.
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorTransferRoutesSubrQ", "Inside SelnoNorTransferRoutesSubrQ", message);

        // A parse failure leaves no route table, which RoutesLoadedListener reports as no transfer points.
        RouteTable routes = null;
        try { routes = new RouteTable(reply.headers.getNode(0), 0); } catch (Throwable e) { Log2.error("SelnoNorGtfsRoutes", e); }
        // Stored even when null, replacing any older table.
        GlobalState.rideStateListener = routes;
        // The waiting requests complete with success even when the routes failed to parse.
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

        // The handler's result is a setSystemState form.
        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public TransferRoutesHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
