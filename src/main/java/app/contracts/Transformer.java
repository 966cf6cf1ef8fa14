/*
 * Function type that maps one object to another through transform.
 */
package app.contracts;

import kotlin.Function;

public interface Transformer
extends Function
{
   Object transform(Object in);
}
