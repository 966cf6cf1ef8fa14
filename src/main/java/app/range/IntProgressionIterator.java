/*
 * Iterates an int progression from first toward last by step and yields boxed Integers. pending
 * records whether a value is still due. next advances until the current value equals last, so last
 * has to be reachable from first in exact steps. remove is refused.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

   public final class IntProgressionIterator implements Iterator {

      public final int step;
      public final int last;
      public boolean pending;
      public int next;


      public IntProgressionIterator(int first, int last, int step) {
         this.step = step;
         this.last = last;
         boolean hasElements;
         // Direction decides emptiness: (1,5,2) has elements, and so does (5,1,-1), but (5,1,1)
         // has none.
         if(step > 0 ? first <= last : first >= last) {
            hasElements = true;
         } else {
            hasElements = false;
         }

         this.pending = hasElements;
         if(this.pending) {
            this.next = first;
         } else {
            // An empty iterator parks next on last with pending false, so calling next takes the
            // equality branch and throws.
            this.next = last;
         }
      }

      public final boolean hasNext() {
         return this.pending;
      }

      public final Object next() {
         int value = this.next;
         int end = this.last;
         // Trace for (1,5,2): the calls return 1, then 3, then 5, which clears pending. The
         // following call sees 5 == 5 with pending false and throws NoSuchElementException.
         if(value == end) {
            if(this.pending) {
               this.pending = false;
            } else {
               NoSuchElementException exception = new NoSuchElementException();
               throw exception;
            }
         } else {
            int increment = this.step;
            this.next = value + increment;
         }

         return Integer.valueOf(value);
      }

      public final void remove() {
         UnsupportedOperationException exception = new UnsupportedOperationException("Operation is not supported for read-only collection");
         throw exception;
      }
   }
