/*
 * Holds a long and wraps it in a new app.value.LongValue on every toValue call.
 */
package app.value2;

import app.value.BaseValue;

public final class LongValue extends TypedValue2 {

    public final long value;

    public LongValue(long _value) {
        this.value = _value;
    }

    @Override
    public BaseValue toValue() {
        return new app.value.LongValue(this.value);
    }
}
