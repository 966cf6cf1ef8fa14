/*
 * Holds an int and wraps it in a new app.value.IntValue on every toValue call.
 */
package app.value2;

import app.value.BaseValue;

public final class IntValue extends TypedValue2 {
    public final int value;

    public IntValue(int _value) {
        this.value = _value;
    }

    @Override
    public BaseValue toValue() {
        return new app.value.IntValue(this.value);
    }
}
