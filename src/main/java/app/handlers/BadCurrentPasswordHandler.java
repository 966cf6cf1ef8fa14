/*
 * Reports a rejected current password. The first header string becomes the text of an ErrorResult
 * given to each waiting request, and the pending AppSession.lastSiteName is dropped.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.result.ErrorResult;
import app.result.Result;
import app.lisp.RequestContext;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

public final class BadCurrentPasswordHandler extends MessageHandler {
    public static final BadCurrentPasswordHandler INSTANCE = new BadCurrentPasswordHandler(Symbol.selnoNorBadCurrentPassword, 3);

    public BadCurrentPasswordHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = new ServerHandshakeReply(request);
        SexpList data = parsedRequest.headers;
        String reason = data.getStringAt(0);
        Result result = new ErrorResult(reason, false);
        SelnoNorActivity.instance.deleteRequests(parsedRequest.seqNumbers, result);
        // Clearing lastSiteName stops AbstractLoginHandler.onLoggedIn from later saving it under
        // "PASSWORD" and copying it into accountId.
        AppSession.lastSiteName = null;

        // The whole header list is logged, not just the reason string, after the requests are
        // settled.
        Log2.info("SelnoNorBadCurrentPasswordSubrQ", "--- Server passed back current password error [\n" + data.build().toLogString() + "\n]");


        return new SexpList(Symbol.setSystemState).build();
    }
}
