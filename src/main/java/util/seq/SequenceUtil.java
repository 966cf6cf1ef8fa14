/*
 * Collects a sequence's elements into a list in iteration order.
 */
package util.seq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public abstract class SequenceUtil extends SequenceBase {
  public static List toList(Sequence sequence) {
    Iterator it = sequence.iterator();
    // Zero elements give Kotlin's empty list and one element gives a single-element list, and
    // neither is meant to be changed. Two or more elements go into a new ArrayList.
    if (!it.hasNext()) {
      return CollectionsKt.emptyList();
    }
    Object next = it.next();
    if (!it.hasNext()) {
      return CollectionsKt.listOf(next);
    }
    ArrayList arrayList = new ArrayList();
    arrayList.add(next);
    while (it.hasNext()) {
      arrayList.add(it.next());
    }
    return arrayList;
  }
}
