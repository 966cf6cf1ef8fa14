/*
 * Wraps a server location token string. Two tokens are equal when their names are equal, including
 * both being null, and the hash agrees with that.
 */
package com.wireoptional.opt.mobile.model.ids;

import java.io.Serializable;
import java.util.Objects;

/**
 * Server token of a pickup or dropoff location; equal by its text.
 */
public final class SelnoNorLocationToken implements Serializable {
    public final String name;

    public SelnoNorLocationToken(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelnoNorLocationToken && Objects.equals(name, ((SelnoNorLocationToken) o).name);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null name, which matches equals treating two null names
        // as equal.
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
