/*
 * Holds a map point as whole millionths of a degree, with an optional altitude. Equality and
 * hashing use latitude and longitude only, so points that differ just in altitude count as equal.
 */
package app.model;

import java.io.Serializable;

public final class GeoPoint implements Serializable {
  public int latMicro;
  public int lngMicro;
  public Integer altitude;

  public final double getLatitude() {
    // A latMicro of 35123456 gives 35.123456.
    return ((double) this.latMicro) / 1000000.0d;
  }

  public final double getLongitude() {
    return ((double) this.lngMicro) / 1000000.0d;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || GeoPoint.class != obj.getClass()) {
      return false;
    }
    GeoPoint geoPoint = (GeoPoint) obj;
    return this.latMicro == geoPoint.latMicro && this.lngMicro == geoPoint.lngMicro;
  }

  public final int hashCode() {
    return ((this.latMicro + 31) * 31) + this.lngMicro;
  }

  public final String toString() {
    // Longitude comes first, so the text reads as (x, y).
    return "(" + getLongitude() + ", " + getLatitude() + ")";
  }
}
