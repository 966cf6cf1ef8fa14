/*
 * Marker interface extending kotlin.Function that declares no methods itself.
 */
package app.contracts;

import kotlin.Function;

public interface TagS
extends Function
{}
