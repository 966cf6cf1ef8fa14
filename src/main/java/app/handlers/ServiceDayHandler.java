/*
 * Passes the service times for a day back to the requests that asked. The first header node is
 * wrapped in a ServiceSummary and delivered inside a ReservationResult flagged true, then the raw
 * header list is logged.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.result.ReservationResult;
import app.result.Result;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.ServiceSummary;
import app.value.Symbol;

public final class ServiceDayHandler extends MessageHandler {
    public static final ServiceDayHandler INSTANCE = new ServiceDayHandler(Symbol.selnoNorProvideServiceDay, 3);

    public ServiceDayHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        // The request is parsed directly rather than through RequestLogger.logAndParse. This
        // handler therefore writes its one log line only after the requests are settled.
        ServerHandshakeReply parsedRequest = new ServerHandshakeReply(request);

        SexpList data = parsedRequest.headers;
        Node serviceDayNode = data.getNode(0);
        ServiceSummary summary = new ServiceSummary(serviceDayNode);
        Result result = new ReservationResult(true, summary);
        SelnoNorActivity.instance.deleteRequests(parsedRequest.seqNumbers, result);
        Log2.info("SelnoNorProvideServiceDaySubrQ", "--- Service times for the day [\n" + data.build().toLogString() + "\n]");

        return new SexpList(Symbol.setSystemState).build();
    }
}
