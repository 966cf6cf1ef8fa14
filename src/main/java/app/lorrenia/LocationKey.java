/*
 * Pairs a location token with a string label as a value key. Two keys are equal only when both are
 * exactly LocationKey and both parts are equal, and the hash combines both parts.
 */
package app.lorrenia;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import java.util.Objects;

public final class LocationKey {
    public final SelnoNorLocationToken token;
    public final StringToken label;

    public LocationKey(SelnoNorLocationToken token, StringToken label) {
        this.token = token;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || LocationKey.class != obj.getClass()) {
            return false;
        } else {
            LocationKey other = (LocationKey) obj;
            // Both fields of this key must be non-null here, or equals throws.
            return this.token.equals(other.token) && this.label.equals(other.label);
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(token, label);
    }
}
