package util.seq;

import java.util.Iterator;

import iteration.WrappedSequence;
import iteration.WrappedSequenceIterator;

/**
 * Lets a WrappedSequence be used in a for-each loop, with a fresh iterator on each call.
 */
public final class SequenceIterable implements Iterable {
  public final WrappedSequence sequence;

  public SequenceIterable(WrappedSequence sequence) {
    this.sequence = sequence;
  }

  @Override
  public final Iterator iterator() {
    return new WrappedSequenceIterator(this.sequence);
  }
}
