package app.contracts;

import app.core.BaseContract;

/**
 * Maps one object to another. The signature fixes no type or null rule.
 */
public interface Transformer
extends BaseContract
{
   Object transform(Object in);
}
