/*
 * Function type that merges two objects into one result through combine.
 */
package app.contracts;

import kotlin.Function;

public interface Combiner
extends Function
{
   Object combine(Object a, Object b);
}
