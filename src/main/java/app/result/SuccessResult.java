/*
 * Result with no payload, with a shared successful INSTANCE created once at class load.
 */
package app.result;

public final class SuccessResult extends Result
{
public static final SuccessResult INSTANCE;

public SuccessResult(boolean success)
{
    super(success);
}

static
{
    INSTANCE = new SuccessResult(true);
}
}
