package client;

import java.io.Serializable;
import java.util.Objects;

/**
 * A GTFS id by kind: 1 a trip id, 2 a stop token; equal by kind and text.
 */
public final class ShortToken implements Serializable {
    public final String value;
    public final int kind;

    public ShortToken(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        // Kind is part of identity, so the same text as a trip id and as a stop token gives two
        // different keys.
        return o instanceof ShortToken && kind == ((ShortToken) o).kind && Objects.equals(value, ((ShortToken) o).value);
    }

    @Override
    public int hashCode() {
        // Hashes both fields, matching equals.
        return Objects.hash(value, kind);
    }

    @Override
    public String toString() {
        return value;
    }
}
