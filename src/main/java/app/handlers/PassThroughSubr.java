/*
 * Handler registered under setSystemState itself, the symbol that the other handlers' return
 * messages start with. It returns the incoming message unchanged, with no parsing and no side
 * effects.
 */
package app.handlers;

import app.side.MessageHandler;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.value.Symbol;

public final class PassThroughSubr extends MessageHandler {
  public static final PassThroughSubr INSTANCE =
      new PassThroughSubr(Symbol.setSystemState, 3);

  public PassThroughSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    return message;
  }
}
