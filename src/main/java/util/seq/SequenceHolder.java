/*
 * Presents either a stored iterator or a list as a Kotlin Sequence.
 */
package util.seq;

import kotlin.sequences.Sequence;
import java.util.Iterator;
import java.util.List;

public final class SequenceHolder implements Sequence {
  // Kind 0 holds an Iterator, any other kind a List.
  public final int kind;
  public final Object value;

  public SequenceHolder(int i, Object obj) {
    this.kind = i;
    this.value = obj;
  }

  @Override
  public final Iterator iterator() {
    switch (this.kind) {
      case 0:
        // Every call returns the same iterator, so a kind 0 holder can be traversed only once. The
        // list form gives a fresh iterator each time.
        return (Iterator) this.value;
      default:
        return ((List) this.value).iterator();
    }
  }
}
