/*
 * Declares one method, copy, that returns another Copyable.
 */
package app.functions;

public interface Copyable
{
    Copyable copy();
}
