/*
 * Always-successful result carrying one GeoPoint in the field named route.
 */
package app.result;

import app.model.GeoPoint;

public final class RouteResult extends Result
{
public final GeoPoint route;

public RouteResult(GeoPoint route)
{
    super(true);
    this.route = route;
}
}
