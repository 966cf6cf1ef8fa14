package app.side;

import app.lisp.RequestContext;
import app.sexp.Message2;
import app.value.BaseValue;
import app.value.Symbol;

/**
 * Base for the side handlers. The side symbol gives both text forms. Priority is stored here but
 * never read by this class.
 */
public abstract class MessageHandler
extends BaseValue
{
   public final Symbol side;
   public final int priority;

    public MessageHandler(Symbol side, int priority) {
        this.side = side;
        this.priority = priority;
    }

   // Returns the part of the message this handler stands for, or a fixed symbol.
   public abstract Message2 handle(Message2 message, RequestContext context);

   @Override
   public final String asText() {
      return this.side.toWireForm();
   }

   @Override
   public final String rawText() {
      return this.side.name;
   }
}
