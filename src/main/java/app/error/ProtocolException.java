package app.error;

/**
 * Unchecked: a server message that does not have the expected form.
 */
public final class ProtocolException extends RuntimeException
{
   /**
    * Unchecked, so parse code needs no throws clauses; code that must go on catches it.
    */
   public ProtocolException(String message)
   {
      super(message);
   }

}
