/*
 * Holds an optional value, with EMPTY holding null. The one-argument constructor rejects null, so
 * only the no-argument form can be empty.
 */
package app.util;

import java.util.Objects;

public final class OptionalValue {
    public static final OptionalValue EMPTY = new OptionalValue();
    public final Object value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(Object value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OptionalValue)) {
            return false;
        }
        Object value = this.value;
        Object otherValue = ((OptionalValue) other).value;
        // Two empty instances compare equal because both values are null. Otherwise equality
        // follows the held values' equals.
        if (value == otherValue || (value != null && value.equals(otherValue))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        if (value != null) {
            // An empty instance hashes to 0, which keeps it consistent with equals.
            return value.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        Object value = this.value;
        if (value != null) {
            return String.format("Optional[%s]", value);
        }
        return "Optional.empty";
    }
}
