/*
 * Orders items by the first comparator and consults the second only on a tie. Comparing by length
 * and then alphabetically, for instance, puts "ab" before "ba".
 */
package app.util;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final Comparator first;
    public final Comparator second;

    public ChainedComparator(Comparator first, Comparator second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        int compare = this.first.compare(left, right);
        return compare != 0 ? compare : this.second.compare(left, right);
    }
}
