/*
 * Handles an error reported by the server: it reads the first header as the message, logs it, and
 * deletes the requests named by the reply's sequence numbers with an ErrorResult flagged false,
 * then returns setSystemState.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Error reported by the server
public final class ErrorHandler extends MessageHandler {

    public static final ErrorHandler instance = new ErrorHandler(Symbol.selnoNorError, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        final SexpList currentPmSet = reply.headers;

        final String errorMessage = currentPmSet.getStringAt(0);
        // A missing message is logged as NULL.
        Log2.info("SelnoNorErrorSubrQ", "Error from the server side. The message is [" + (errorMessage == null ? "NULL" : errorMessage) + "]");

        // With no message the result text falls back to Error; the false flag differs from the
        // true the login-related handlers use for their informational texts.
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new ErrorResult(errorMessage == null ? "Error" :  errorMessage, false));
        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public ErrorHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
