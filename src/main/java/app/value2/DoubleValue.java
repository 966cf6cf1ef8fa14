/*
 * Holds a primitive double; each toValue call boxes it with Double.valueOf into a new
 * app.value.DoubleValue.
 */
package app.value2;

import app.value.BaseValue;

public final class DoubleValue extends TypedValue2 {

    public final double value;

    public DoubleValue(double d) {
        super();
        this.value = d;
    }

    @Override 
    public BaseValue toValue() {
        return new app.value.DoubleValue(Double.valueOf(this.value));
    }
}
