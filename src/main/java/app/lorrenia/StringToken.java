/*
 * Wraps a string as a serializable value type whose equality and hash follow the string, compared
 * only against exact StringToken instances. toString returns the raw string, and equals needs a
 * non-null value.
 */
package app.lorrenia;

import java.io.Serializable;
import java.util.Objects;

public final class StringToken implements Serializable {
    public final String value;

    public StringToken(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || StringToken.class != obj.getClass()) {
            return false;
        } else {
            return this.value.equals(((StringToken) obj).value);
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(value);
    }

    @Override
    public final String toString() {
        return value;
    }
}
