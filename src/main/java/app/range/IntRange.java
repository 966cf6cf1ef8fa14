/*
 * An inclusive int range built on Kotlin's IntProgression, where first greater than last means
 * empty. equals, hashCode and toString all look at first and last only. Every empty range equals
 * every other empty range and hashes to -1, whatever its bounds, so those methods agree with each
 * other.
 */
package app.range;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {

   /**
    * 1..0 is empty because its start exceeds its end.
    */
   public static final IntRange EMPTY = new IntRange(1, 0, 1);


   /**
    * Step is ignored, so two ranges with equal bounds but different steps compare equal.
    */
   public final boolean equals(Object other) {
      boolean result = other instanceof IntRange;
      if(result) {
         boolean empty = this.isEmpty();
         if(empty) {
            boolean otherEmpty = ((IntRange)other).isEmpty();
            if(otherEmpty) {
               return true;
            }
         }

         int value = this.getFirst();
         IntProgression progression = (IntRange)other;
         int otherFirst = progression.getFirst();
         if(value == otherFirst) {
            value = this.getLast();
            int otherLast = progression.getLast();
            if(value == otherLast) {
               return true;
            }
         }

         result = false;
      } else {
         result = false;
      }

      return result;
   }

   public final int hashCode() {
      boolean empty = this.isEmpty();
      if(empty) {
         // A fixed hash for every empty range keeps hashCode consistent with equals, which treats
         // all empty ranges as equal.
         return -1;
      } else {
         // For example, 2..5 hashes to 2*31+5 = 67.
         int hash = this.getFirst();
         hash *= 31;
         int end = this.getLast();
         return hash + end;
      }
   }

   public final boolean isEmpty() {
      int start = this.getFirst();
      int end = this.getLast();
      // Emptiness tests only first > last, regardless of the sign of the step.
      return start > end;
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.getFirst());
      sb.append("..");
      sb.append(this.getLast());
      return sb.toString();
   }

   public IntRange(int start, int endInclusive, int step) {
      super(start, endInclusive, step);
   }
}
