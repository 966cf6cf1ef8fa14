/*
 * Holds a registered handler as its default value, plus a stack whose top element, when present,
 * takes precedence in RequestContext.lookupFunction.
 */
package app.lisp;

import app.side.MessageHandler;
import app.sexp.Message2;
import app.value.Symbol;

import java.util.Vector;

public final class FunctionEntry {
    public Message2 value = Symbol.falseValue;
    public final Vector stack = new Vector();

    public FunctionEntry(MessageHandler messageHandler) {
        this.value = messageHandler;
    }
}
