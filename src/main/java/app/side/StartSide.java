/*
 * Singleton handler keyed by Symbol.car with priority 5; handle returns a Pair's car and
 * Symbol.falseValue for anything else.
 */
package app.side;

import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Pair;
import app.value.Symbol;

public final class StartSide
extends MessageHandler
{
   public static final StartSide INSTANCE;

   static {
      final Symbol side = Symbol.car;
      INSTANCE = new StartSide(side, 5);
   }

    public StartSide(Symbol side, int priority) {
        super(side, priority);
    }
   @Override
   public final Message2 handle(Message2 message, RequestContext context) {

      // A non-pair message, null included, falls through to falseValue.
      if (message instanceof Pair) {
        return ((Pair) (message)).car;
      }

     else return Symbol.falseValue;
   }
}
