/*
 * Reports that a trip could not be cancelled by turning the first string in the reply headers into
 * an ErrorResult that settles every request named by the reply's sequence numbers.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.result.ErrorResult;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

public final class TripNotCancelledHandler extends MessageHandler {
    public static final TripNotCancelledHandler INSTANCE = new TripNotCancelledHandler(Symbol.selnoNorTripNotCancelled, 3);

    public TripNotCancelledHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = new ServerHandshakeReply(request);
        // The server's first header string is passed through unchanged as the error text shown to
        // the requester.
        String result = parsedRequest.headers.getFirstString();
        SelnoNorActivity.instance.deleteRequests(parsedRequest.seqNumbers, new ErrorResult(result, false));

        return new SexpList(Symbol.setSystemState).build();
    }
}
