/*
 * Holds three ints that sort lexicographically: primary first, then secondary, then tertiary.
 * equals compares all three fields, so it agrees with compareTo returning 0.
 */
package app.model;

import java.io.Serializable;

public final class IntTriple implements Serializable, Comparable {
  public int primary;
  public int secondary;
  public int tertiary;

  public IntTriple() {
  }

  public IntTriple(int i, int i2, int i3) {
    this.primary = i;
    this.secondary = i2;
    this.tertiary = i3;
  }

  @Override
  public final int compareTo(Object obj) {
    // A null or a non-IntTriple argument fails here with an exception.
    IntTriple intTriple = (IntTriple) obj;
    int i = this.primary;
    int i2 = intTriple.primary;
    // Explicit comparisons instead of subtraction keep extreme values from overflowing. For
    // example, (1, 9, 9) against (2, 0, 0) returns -1 without looking further.
    if (i < i2) {
      return -1;
    }
    if (i > i2) {
      return 1;
    }
    int i3 = this.secondary;
    int i4 = intTriple.secondary;
    if (i3 < i4) {
      return -1;
    }
    if (i3 > i4) {
      return 1;
    }
    return Integer.compare(this.tertiary, intTriple.tertiary);
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || IntTriple.class != obj.getClass()) {
      return false;
    }
    IntTriple intTriple = (IntTriple) obj;
    return this.tertiary == intTriple.tertiary && this.secondary == intTriple.secondary && this.primary == intTriple.primary;
  }

  public final int hashCode() {
    // The hash mixes all three fields with a fixed constant, so equal triples always hash alike.
    return ((((((this.tertiary + 31) * 31) + 1237) * 31) + this.secondary) * 31) + this.primary;
  }

  public final String toString() {
    return "" + this.primary + "/" + this.secondary + "/" + this.tertiary;
  }
}
