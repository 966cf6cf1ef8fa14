/*
 * Always-successful result that wraps a single boolean flag value.
 */
package app.result;

public final class FlagResult extends Result
{
public final boolean flag;

public FlagResult(boolean flag)
{
    super(true);
    this.flag = flag;
}
}
