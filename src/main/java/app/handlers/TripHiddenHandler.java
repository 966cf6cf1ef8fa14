/*
 * Confirms that a trip was hidden by settling each request named by the reply's sequence numbers
 * with the shared NoticeResult and answering with an empty setSystemState message; the headers are
 * not read.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.result.NoticeResult;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

public final class TripHiddenHandler extends MessageHandler {
    public static final TripHiddenHandler INSTANCE = new TripHiddenHandler(Symbol.selnoNorTripIsHidden, 3);

    public TripHiddenHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = new ServerHandshakeReply(request);
        SelnoNorActivity mainProgram = SelnoNorActivity.instance;
        // As with cancellation, every request gets the same NoticeResult instance.
        mainProgram.deleteRequests(parsedRequest.seqNumbers, NoticeResult.INSTANCE);

        return new SexpList(Symbol.setSystemState).build();
    }
}
