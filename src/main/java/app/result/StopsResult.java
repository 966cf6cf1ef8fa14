/*
 * Successful result that shares the given ListInfo's items list rather than copying it; info must
 * be non-null.
 */
package app.result;

import app.lorrenia.ListInfo;

import java.util.ArrayList;

public final class StopsResult extends Result
{
public final ArrayList stops;

public StopsResult(ListInfo info)
{
    super(true);
    this.stops = info.items;
}
}
