package app.log;

/**
 * A logger that tells which levels are enabled.
 */
public interface Logger {
   /**
    * Lets callers skip building a message for a level that is off.
    */
   boolean isTraceEnabled();
   boolean isDebugEnabled();
   boolean isInfoEnabled();
   boolean isWarnEnabled();
   boolean isErrorEnabled();
}
