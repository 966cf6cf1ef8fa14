/*
 * Always-successful result that carries one integer count.
 */
package app.result;

public final class CountResult extends Result
{
public final int count;

public CountResult(int count)
{
    super(true);
    this.count = count;
}
}
