/*
 * Singleton handler keyed by Symbol.falseValue with priority 5; handle ignores its inputs and
 * returns Symbol.falseValue.
 */
package app.side;

import app.lisp.RequestContext;
import app.sexp.Message2;
import app.value.Symbol;

public final class NoneSide
extends MessageHandler
{
   public static final NoneSide INSTANCE;

   static {
      final Symbol side = Symbol.falseValue;
      INSTANCE = new NoneSide(side, 5);
   }

    public NoneSide(Symbol side, int priority) {
        super(side, priority);
    }
   @Override
   public final Message2 handle(Message2 message, RequestContext context) {
      return Symbol.falseValue;
   }
}
