/*
 * Field-less Value subtype reached through its shared INSTANCE.
 */
package app.value2;

public final class UnknownValue extends Value {

    public static final UnknownValue INSTANCE = new UnknownValue();
}
