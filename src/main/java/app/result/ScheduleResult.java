/*
 * Always-successful result carrying a ListInfo value in the field named trip.
 */
package app.result;

import app.lorrenia.ListInfo;

public final class ScheduleResult extends Result
{
public final ListInfo trip;

public ScheduleResult(ListInfo trip)
{
    super(true);
    this.trip = trip;
}
}
