/*
 * Value base for kinds that convert themselves into an app.value.BaseValue.
 */
package app.value2;

import app.value.BaseValue;

public abstract class TypedValue2 extends Value {

    public abstract BaseValue toValue();
}
