/*
 * Stands for an empty options value. Any two instances are equal, and hashCode hashes a fixed
 * array of four false and five null entries, so every instance has the same hash and the equals
 * and hashCode contract holds.
 */
package app.client;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class NoOptions {
    @Override
    public final boolean equals(Object o) {
        if (o == this) { return true; }
        if (!(o instanceof NoOptions)) {
            return false;
        }
        // Every instance holds only default values, so each comparison is between nulls.
        return Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {
                false,
                false,
                null,
                false,
                false,
                null,
                null,
                null,
                null
        });
    }


    /**
     * One shared instance, since instances cannot differ.
     */
    public static final NoOptions INSTANCE = new NoOptions();
}
