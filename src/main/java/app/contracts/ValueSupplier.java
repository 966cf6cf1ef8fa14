/*
 * Function type that yields an object from getValue without arguments.
 */
package app.contracts;

import kotlin.Function;

public interface ValueSupplier
extends Function
{
   Object getValue();
}
