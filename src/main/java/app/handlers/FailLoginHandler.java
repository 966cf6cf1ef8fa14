/*
 * Handles a failed login. The first header string is passed to deleteRequests as an ErrorResult
 * flagged false, and the stored user preferences are cleared through AppSession. The reply is a
 * doNothing message carrying LOGGED_OUT, not the setSystemState reply the other handlers give.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Failed login
public final class FailLoginHandler extends MessageHandler {

    public static final FailLoginHandler instance = new FailLoginHandler(Symbol.failLogin, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);

        // Extract error message
        final var errorMessage = reply.headers.getFirstString();
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new ErrorResult(errorMessage, false));

        Log2.debug("FailLogin", "Error logging in");

        // Clearing uses the activity as its context, so the activity instance must already exist
        // when a failed login arrives.
        AppSession.clearUserPrefs(SelnoNorActivity.instance);

        return new SexpList(Symbol.doNothing, "LOGGED_OUT").toMessage();
    }

    public FailLoginHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }

}
