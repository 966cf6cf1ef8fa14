package app.handlers;

import app.lisp.RequestContext;
import app.side.MessageHandler;
import app.sexp.Message2;
import app.sexp.Pair;
import app.value.Symbol;

/**
 * Handles a batched reply (SelnoNorProc r1 r2 ...): each reply is evaluated in turn and the last
 * result is returned.
 */
public final class ProcSubr extends MessageHandler {
    public static final ProcSubr INSTANCE = new ProcSubr(Symbol.selnoNorProc, 3);

    public ProcSubr(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        Message2 result = Symbol.falseValue;
        while (request instanceof Pair) {
            result = requestContext.evaluate(((Pair) request).car, 3);
            request = ((Pair) request).cdr;
        }
        return result;
    }
}
