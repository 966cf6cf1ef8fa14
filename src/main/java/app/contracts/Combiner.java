package app.contracts;

import app.core.BaseContract;

/**
 * Merges two objects into one. The signature fixes no argument order or null rule.
 */
public interface Combiner
extends BaseContract
{
   Object combine(Object a, Object b);
}
