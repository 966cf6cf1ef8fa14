/*
 * Base type for the replies here; success is fixed once, at construction.
 */
package app.result;

public abstract class Result
{
    public final boolean success;

    public Result(boolean flag)
    {
        this.success = flag;
    }

}
