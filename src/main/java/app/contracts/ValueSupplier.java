package app.contracts;

import app.core.BaseContract;

/**
 * Single-method contract that returns an object. It declares no type or null rule.
 */
public interface ValueSupplier
extends BaseContract
{
   Object getValue();
}
