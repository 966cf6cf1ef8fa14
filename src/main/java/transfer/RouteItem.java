/*
 * Pairs a route id with its name; toString returns the name, which the route spinner displays.
 */
package transfer;

import identity.EntityId;

public final class RouteItem {
    public final EntityId routeId;
    public final String routeName;

    public RouteItem(EntityId id, String name) {
        this.routeId = id;
        this.routeName = name;
    }

    @Override public String toString() {
        return routeName;
    }
}
