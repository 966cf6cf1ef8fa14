/*
 * Handles a reply saying no service was found. The first header node becomes a ServiceSummary,
 * which is passed to deleteRequests inside a ReservationResult flagged false. The whole header
 * list is then logged as text and a setSystemState message is returned.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ReservationResult;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.ServiceSummary;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// No service has been found
public final class NoServiceHandler extends MessageHandler {

    public static final NoServiceHandler instance = new NoServiceHandler(Symbol.selnoNorTripNoService, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        final SexpList noService = reply.headers;

        // --- Parse Sub-Message (Service Summary) ---
        final Node summaryNode = noService.getNode(0);

        ServiceSummary serviceSummary = new ServiceSummary(summaryNode);

        // The false flag is what distinguishes this result from the one FutureTripsHandler builds
        // with true.
        final ReservationResult res = new ReservationResult(false, serviceSummary);
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, res);

        Log2.info("No service", "--- No service for the day [\n" + noService.toMessage().toText() + "\n]");

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public NoServiceHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
