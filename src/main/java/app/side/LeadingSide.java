/*
 * Singleton handler keyed by Symbol.lambda with priority 5; like StartSide, handle returns a
 * Pair's car and Symbol.falseValue otherwise.
 */
package app.side;

import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Pair;
import app.value.Symbol;

public final class LeadingSide
extends MessageHandler
{
   public static final LeadingSide INSTANCE;

   static {
      final Symbol side = Symbol.lambda;
      INSTANCE = new LeadingSide(side, 5);
   }

    public LeadingSide(Symbol side, int priority) {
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
