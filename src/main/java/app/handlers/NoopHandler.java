/*
 * Handles the server's no-op reply by deleting the requests named by its sequence numbers with
 * SuccessResult and logging the reply headers as text, then returning setSystemState.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Server no-op reply
public final class NoopHandler extends MessageHandler {
    /**
     * Bound to doNothing, the same symbol FailLoginHandler and the favourite-ride handlers place
     * in their replies, with arity 3.
     */
    public static final NoopHandler instance = new NoopHandler(Symbol.doNothing, 3);

    @Override
    public Message2 handle(Message2 msg, RequestContext ctx) {
        ServerHandshakeReply reply = new ServerHandshakeReply(msg);
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

        Log2.info("Do Nothing", "--- Server passed noop [\n" + reply.headers.toMessage().toText() + "\n]");
        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public NoopHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
