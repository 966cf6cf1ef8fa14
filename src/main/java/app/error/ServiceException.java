/*
 * Checked exception carrying at most a message and no other state.
 */
package app.error;

public final class ServiceException extends Exception
{
   public ServiceException()
   {
      super();
   }

   public ServiceException(String message)
   {
      super(message);
   }

}
