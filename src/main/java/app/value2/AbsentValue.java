/*
 * Field-less Value subtype reached through its shared INSTANCE.
 */
package app.value2;

public final class AbsentValue extends Value {

    public static final AbsentValue INSTANCE = new AbsentValue();
}
