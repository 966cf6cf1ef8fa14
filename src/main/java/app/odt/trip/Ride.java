/*
 * Base class holding a TripTime; two rides are equal only when their classes match exactly and
 * their rideStatus values are equal or both null.
 */
package app.odt.trip;

import java.util.Objects;

public abstract class Ride {

  public final TripTime rideStatus;

  public Ride(TripTime rideStatus) {
    this.rideStatus = rideStatus;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Ride ride = (Ride) o;
    return Objects.equals(rideStatus, ride.rideStatus);
  }
}
