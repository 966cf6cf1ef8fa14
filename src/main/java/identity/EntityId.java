package identity;

import java.io.Serializable;

/**
 * A GTFS route or stop id; equal by its text.
 */
public final class EntityId implements Serializable {
    public final String value;

    /** An id without text, equal only to itself. */
    public EntityId() {
        this(null);
    }

    public EntityId(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Ids without text match only themselves, so two such ids are never equal.
        return o == this || value != null && o instanceof EntityId && value.equals(((EntityId) o).value);
    }

    @Override
    public int hashCode() {
        // An identity hash for null text keeps hashCode consistent with equals.
        return value == null ? System.identityHashCode(this) : value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
