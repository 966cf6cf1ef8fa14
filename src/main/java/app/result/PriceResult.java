/*
 * Always-successful result carrying a RideStopDetail in the field named fare.
 */
package app.result;

import app.ride.model.RideStopDetail;

public final class PriceResult extends Result
{
public final RideStopDetail fare;

public PriceResult(RideStopDetail fare)
{
    super(true);
    this.fare = fare;
}
}
