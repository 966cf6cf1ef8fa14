/*
 * Failure reply with a message; the caller chooses its success flag.
 */
package app.result;

public final class ErrorResult extends Result
{
public final String message;

public ErrorResult(String message, boolean success)
{
    super(success);
    this.message = message;
}
}
