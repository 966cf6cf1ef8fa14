/*
 * A LinearRow with the same starting fields as the TripDataStore constructor but backed by
 * PooledRowVariables. The initializer runs after the empty superclass constructor.
 */
package app.solver;

import storage.TripDataStore;

import java.util.ArrayList;

public final class PooledLinearRow extends LinearRow {
    {
        this.pivot = null;
        this.constant = 0.0F;
        this.variables = new ArrayList<>();
        this.isSimple = false;
    }

    public PooledLinearRow(TripDataStore theDataStore) {
        this.rowVariables = new PooledRowVariables(this, theDataStore);
    }
}
