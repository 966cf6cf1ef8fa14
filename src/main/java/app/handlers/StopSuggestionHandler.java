/*
 * Acknowledges a stop-suggestion reply by passing the first header node to
 * TransitStopInfoRecord.tryParse and settling the waiting requests with SuccessResult(true).
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.result.Result;
import app.result.SuccessResult;
import app.rider.model.TransitStopInfoRecord;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

public final class StopSuggestionHandler extends MessageHandler {
    public static final StopSuggestionHandler INSTANCE = new StopSuggestionHandler(Symbol.selnoNorProvideStopSuggestion, 3);

    public StopSuggestionHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        // Logs at verbose level on entry, before anything is parsed.
        Log2.verbose("SelnoNorProvideStopSuggestionSubrQ", "SelnoNorProvideStopSuggestion apply");
        ServerHandshakeReply parsedRequest = new ServerHandshakeReply(request);

        Node transitStopNode = parsedRequest.headers.getNode(0);
        TransitStopInfoRecord.tryParse(transitStopNode);

        // The requests get SuccessResult(true) on every reply; no branch here reports a failure.
        Result result = new SuccessResult(true);
        SelnoNorActivity.instance.deleteRequests(parsedRequest.seqNumbers, result);

        return new SexpList(Symbol.setSystemState).build();
    }
}
