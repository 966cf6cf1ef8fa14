package transfer;

import remote.proxy.Identifier;

/**
 * Spinner entry for a route; toString supplies the text the spinner shows.
 */
public final class RouteItem {
    public final Identifier routeId;
    public final String routeName;

    public RouteItem(Identifier id, String name) {
        this.routeId = id;
        this.routeName = name;
    }

    @Override public String toString() {
        return routeName;
    }
}
