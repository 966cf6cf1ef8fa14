/*
 * Adapts a Kotlin Sequence to a Java Iterable for for-each loops; each iterator() call asks the
 * sequence again.
 */
package util.seq;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable {
  public final Sequence sequence;

  public SequenceIterable(Sequence sequence) {
    this.sequence = sequence;
  }

  @Override
  public final Iterator iterator() {
    return this.sequence.iterator();
  }
}
