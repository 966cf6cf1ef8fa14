/*
 * Field-less Value subtype reached through its shared INSTANCE.
 */
package app.value2;

public final class EmptyValue extends Value {

    public static final EmptyValue INSTANCE = new EmptyValue();
}
