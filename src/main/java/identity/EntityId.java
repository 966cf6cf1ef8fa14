package identity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A GTFS route or stop id; equal by its text.
 */
public final class EntityId implements Serializable {
    public final String value;

    public EntityId(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityId && Objects.equals(value, ((EntityId) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
