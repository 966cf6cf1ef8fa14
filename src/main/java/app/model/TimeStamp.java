/*
 * Holds a minute-precision date and time plus a free-text label. compareTo orders stamps
 * chronologically by year, month, day, hour and then minute, ignoring the label. toString writes
 * an ISO-style text with zero seconds and the label after a space.
 */
package app.model;

public final class TimeStamp implements Comparable {
  public final int day;
  public final int hour;
  public final String label;
  public final int minute;
  public final int month;
  public final int year;

  /**
   * The arguments run from year down to minute, then label; the fields are set in a different
   * order, but each gets its own argument.
   */
  public TimeStamp(int year, int month, int day, int hour, int minute, String label) {
    this.year = year;
    this.minute = minute;
    this.day = day;
    this.hour = hour;
    this.month = month;
    this.label = label;
  }

  @Override
  public final int compareTo(Object obj) {
    // A null or a non-TimeStamp argument fails here with an exception.
    TimeStamp timeStamp = (TimeStamp) obj;
    int i = this.year;
    int i2 = timeStamp.year;
    if (i < i2) {
      return -1;
    }
    if (i > i2) {
      return 1;
    }
    int i3 = this.month;
    int i4 = timeStamp.month;
    if (i3 < i4) {
      return -1;
    }
    if (i3 > i4) {
      return 1;
    }
    int i5 = this.day;
    int i6 = timeStamp.day;
    if (i5 < i6) {
      return -1;
    }
    if (i5 > i6) {
      return 1;
    }
    int i7 = this.hour;
    int i8 = timeStamp.hour;
    if (i7 < i8) {
      return -1;
    }
    if (i7 > i8) {
      return 1;
    }
    // The label is never compared, so two stamps that differ only in label compare as 0.
    return Integer.compare(this.minute, timeStamp.minute);
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    // The year is not padded, but month, day, hour and minute get one leading zero below 10; for
    // example, month 3, hour 9 and minute 7 print as "03", "09" and "07".
    sb.append(this.year);
    sb.append("-");
    int i = this.month;
    String str = "0";
    if (i < 10) {
      sb.append(str);
    }
    sb.append(i);
    sb.append("-");
    int i2 = this.day;
    if (i2 < 10) {
      sb.append(str);
    }
    sb.append(i2);
    sb.append("T");
    int i3 = this.hour;
    if (i3 < 10) {
      sb.append(str);
    }
    sb.append(i3);
    sb.append(":");
    int i4 = this.minute;
    if (i4 < 10) {
      sb.append(str);
    }
    sb.append(i4);
    sb.append(":");
    // Appending the digit 0 and then "0.000 " always writes the seconds as "00.000", followed by a
    // space before the label.
    sb.append(0);
    sb.append("0.000 ");
    sb.append(this.label);
    return sb.toString();
  }
}
