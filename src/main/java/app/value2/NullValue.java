/*
 * Field-less Value subtype reached through its shared INSTANCE.
 */
package app.value2;

public final class NullValue extends Value {
    public static final NullValue INSTANCE = new NullValue();
}
