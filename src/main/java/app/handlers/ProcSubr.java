package app.handlers;

import app.http.ResponseHandler;

import app.lisp.RequestContext;
import app.side.MessageHandler;
import app.sexp.Message2;
import app.sexp.Pair;
import app.value.Symbol;

/**
 * Handles a batched reply (SelnoNorProc r1 r2 ...): each reply is evaluated in turn, the results
 * before the last are acted on as single replies are, and the last result is returned.
 */
public final class ProcSubr extends MessageHandler {
    public static final ProcSubr INSTANCE = new ProcSubr(Symbol.selnoNorProc, 3);

    public ProcSubr(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        // An empty batch returns false.
        Message2 result = Symbol.falseValue;
        // Walks the cdr chain; a tail that is not a Pair ends the walk.
        while (request instanceof Pair) {
            // next is read first to tell whether the current reply is the last one.
            Message2 next = ((Pair) request).cdr;
            // Each earlier reply is handled in full (its screen update too); the last one's result is returned.
            if (next instanceof Pair) ResponseHandler.handleResult(((Pair) request).car);
            else result = requestContext.evaluate(((Pair) request).car, 3);
            request = next;
        }
        return result;
    }
}
