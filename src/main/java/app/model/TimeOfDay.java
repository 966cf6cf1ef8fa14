/*
 * Holds an hour and a minute along with a format code. fromMinuteOfDay builds format 0, whose
 * toString gives zero-padded "HH:MM". to12HourString gives a padded 12-hour time followed by the
 * activity's AM or PM string.
 */
package app.model;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class TimeOfDay {
  // Only format 0 has its own "HH:MM" text form.
  public final int format;
  public int hour;
  public int minute;

  public TimeOfDay() {
    // Format 2 is not 0, so toString on a time built here falls back to Object's default text.
    this.format = 2;
  }

  public static TimeOfDay fromMinuteOfDay(int i) {
    // For example, 1505 gives hour 25 % 24 = 1 and minute 5, so values past a day wrap around; a
    // negative input gives negative fields.
    return new TimeOfDay((i / 60) % 24, i % 60, 0);
  }

  public String to12HourString() {
    int i = this.minute;
    StringBuilder sb = new StringBuilder();
    int i2 = this.hour;
    // Hour 0 shows as 12 and hours 13 to 23 drop by 12, so 15:07 becomes "03:07".
    if (i2 == 0) {
      i2 = 12;
    } else if (i2 > 12) {
      i2 -= 12;
    }
    if (i2 < 10) {
      sb.append("0");
    }
    sb.append(i2);
    sb.append(":");
    if (i < 10) {
      sb.append("0");
    }
    sb.append(i);
    sb.append(" ");
    int i3 = this.hour;
    // The suffix depends on the unconverted hour, so 0 to 11 get AM and 12 to 23 get PM.
    if (i3 < 12) {
      // This needs SelnoNorActivity.instance to be set before the call.
      sb.append(SelnoNorActivity.instance.getString(R.string.amString));
    } else {
      sb.append(SelnoNorActivity.instance.getString(R.string.pmString));
    }
    return sb.toString();
  }

  public final String toString() {
    if (this.format != 0) {
      return super.toString();
    }
    int i = this.minute;
    StringBuilder sb = new StringBuilder();
    int i2 = this.hour;
    String str2 = "0";
    sb.append(i2 < 10 ? str2 : "");
    sb.append(i2);
    sb.append(":");
    StringBuilder sb2 = new StringBuilder();
    if (i >= 10) {
      str2 = "";
    }
    sb2.append(str2);
    sb2.append(i);
    sb.append(sb2.toString());
    return sb.toString();
  }

  public TimeOfDay(int i, int i2, int i3) {
    this.format = i3;
    this.hour = i;
    this.minute = i2;
  }
}
