/*
 * Always-successful result carrying a ListInfo value in the field named trip.
 */
package app.result;

import app.lorrenia.ListInfo;

public final class TripResult extends Result
{
public final ListInfo trip;

public TripResult(ListInfo trip)
{
    super(true);
    this.trip = trip;
}
}
