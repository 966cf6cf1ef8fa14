/*
 * Singleton handler keyed by Symbol.cdr with priority 5; handle returns a Pair's cdr and
 * Symbol.falseValue for anything else.
 */
package app.side;

import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Pair;
import app.value.Symbol;

public final class EndSide
extends MessageHandler
{
   public static final EndSide INSTANCE;

   static {
      final Symbol side = Symbol.cdr;
      INSTANCE = new EndSide(side, 5);
   }

    public EndSide(Symbol side, int priority) {
        super(side, priority);
    }
   @Override
   public final Message2 handle(Message2 message, RequestContext context) {

      // A non-pair message, null included, falls through to falseValue.
      if (message instanceof Pair) {
         return ((Pair) (message)).cdr;
      }

     else return Symbol.falseValue;
   }
}
