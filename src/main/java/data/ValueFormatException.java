package data;

/**
 * Unchecked: a protocol value of the wrong type.
 */
public final class ValueFormatException extends RuntimeException
{
   /**
    * Unchecked, so parsers can throw it without declaring it.
    */
   public ValueFormatException(String message)
   {
      super(message);
   }

}
