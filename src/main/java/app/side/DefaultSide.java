/*
 * Singleton handler keyed by Symbol.trueValue with priority 5; handle ignores the message and
 * context and returns Symbol.trueValue.
 */
package app.side;

import app.lisp.RequestContext;
import app.sexp.Message2;
import app.value.Symbol;

public final class DefaultSide
extends MessageHandler
{
   public static final DefaultSide INSTANCE;

   static {
      final Symbol side = Symbol.trueValue;
      INSTANCE = new DefaultSide(side, 5);
   }

    public DefaultSide(Symbol side, int priority) {
        super(side, priority);
    }
   @Override
   public final Message2 handle(Message2 message, RequestContext context) {
      return Symbol.trueValue;
   }
}
