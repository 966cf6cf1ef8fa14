/*
 * Delegates comparisons to a wrapped comparator, while reversed and thenComparing return
 * WrappedComparator again so that chained calls keep this type.
 */
package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public final class WrappedComparator implements Comparator {
    public final Comparator comparator;

    static {
        Collections.reverseOrder();
    }

    public WrappedComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return this.comparator.compare(left, right);
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        // Collections.reverseOrder gives a comparator that swaps the arguments, so the largest
        // item sorts first.
        return new WrappedComparator(Collections.reverseOrder(this.comparator));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(Comparator comparator) {
        Comparator current = this.comparator;
        Objects.requireNonNull(current);
        Objects.requireNonNull(comparator);
        // Ties under the current comparator fall back to the given one. Either argument being null
        // throws NullPointerException.
        return new WrappedComparator(new ChainedComparator(current, comparator));
    }
}
