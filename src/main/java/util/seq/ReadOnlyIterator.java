/*
 * Gives read-only iteration over three sources, chosen by the constructor: mode 0 wraps a Take,
 * mode 1 indexes a Kotlin AbstractList, and mode 2 walks an array. In mode 0, position counts the
 * elements still to skip; in modes 1 and 2 it is the index of the next element. remove throws in
 * every mode.
 */
package util.seq;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;

// Mode 0 walks a Take's source after skipping its count, mode 1 an indexed list, mode 2 an array.
public class ReadOnlyIterator implements Iterator {
  public final Object source;
  public int position;
  public final int mode;

  public ReadOnlyIterator(Take take) {
    this.mode = 0;
    this.source = take.source.iterator();
    // The skip is not done here but on the first hasNext or next call.
    this.position = take.count;
  }

  @Override
  public final boolean hasNext() {
    switch (this.mode) {
      case 0:
        Iterator it = (Iterator) this.source;
        // The skip stops early if the source runs out; for example, a count of 3 over two elements
        // drops both, and hasNext returns false.
        while (this.position > 0 && it.hasNext()) {
          it.next();
          this.position--;
        }
        return it.hasNext();

      case 1:
        AbstractList source = (AbstractList) this.source;
        return this.position < source.getSize();

      default:
        return this.position < ((Object[]) this.source).length;
    }
  }

  @Override
  public final Object next() {
    switch (this.mode) {
      case 0:
        Iterator it = (Iterator) this.source;
        while (this.position > 0 && it.hasNext()) {
          it.next();
          this.position--;
        }
        // Mode 0 makes no check of its own, so reading past the end behaves however the source
        // iterator's next does.
        return it.next();

      case 1:
        // Checking first keeps position from moving past the end when the list is exhausted.
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        AbstractList source = (AbstractList) this.source;
        int i = this.position;
        this.position = i + 1;
        return source.get(i);

      default:
        try {
          Object[] source2 = (Object[]) this.source;
          int index = this.position;
          this.position = index + 1;
          return source2[index];
        } catch (ArrayIndexOutOfBoundsException e) {
          // Stepping back leaves position equal to the length, so hasNext stays false after the
          // failed call.
          this.position--;
          throw new NoSuchElementException(e.getMessage());
        }
    }
  }

  @Override
  public final void remove() {
    switch (this.mode) {
      case 0:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      case 1:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
  }

  public ReadOnlyIterator(AbstractList list) {
    this.mode = 1;
    this.source = list;
  }

  public ReadOnlyIterator(Object[] objArr) {
    this.mode = 2;
    // A null array is rejected with an exception before it is stored.
    Intrinsics.checkNotNullParameter(objArr, "array");
    this.source = objArr;
  }
}
