/*
 * A lazy Kotlin Sequence that drops a leading count of elements from its source; ReadOnlyIterator
 * in mode 0 does the skipping.
 */
package util.seq;

import kotlin.sequences.Sequence;
import java.util.Iterator;

// Sequence that skips the first count elements of its source.
public final class Take implements Sequence {
  public final Sequence source;
  public final int count;

  public Take(Sequence sequence, int i) {
    this.source = sequence;
    this.count = i;
    // A negative count is rejected. A count of 0 yields every source element.
    if (i < 0) {
      throw new IllegalArgumentException(("count must be non-negative, but was " + i + '.').toString());
    }
  }

  @Override
  public final Iterator iterator() {
    return new ReadOnlyIterator(this);
  }
}
