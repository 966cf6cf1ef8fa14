/*
 * Holds a stop's token, name and StopTime; toString gives the name shown in the stop spinner, and
 * the StopTime supplies the marker position.
 */
package transfer;

import client.ShortToken;

import app.gtfs.StopTime;

public final class StopItem {
    public final ShortToken stopId;
    public final String stopName;
    public final StopTime stop;

    public StopItem(ShortToken token, String name, StopTime stop)
    {
        this.stopId = token;
        this.stopName = name;
        this.stop = stop;
    }

    @Override public String toString() {
        return stopName;
    }
}
