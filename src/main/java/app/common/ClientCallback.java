package app.common;

/**
 * A pair of values kept together: GlobalState.mapStyle (the chosen transfer stop time and date,
 * plus the route listeners), GlobalState.currentMap (trip and vehicle position) and the geocode
 * result of the new-ride options.
 */
public final class ClientCallback {
    public final int kind;
    public Object first;
    public Object second;
    public Object listener;
    public Object pendingListener;

    /**
     * Leaves first and second null; the boolean is not kept.
     */
    public ClientCallback(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * kind sits between the two values in the argument order.
     */
    public ClientCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
