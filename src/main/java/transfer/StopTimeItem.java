/*
 * Wraps one ScheduleEntry with a token and a time label for the time spinner.
 * TransferSpinnerListener passes the entry's tripId as the token and matches on it to restore a
 * choice.
 */
package transfer;

import client.ShortToken;

import app.gtfs.ScheduleEntry;
import app.model.TimeOfDay;

public final class StopTimeItem {
    public final ShortToken stopId;
    public final TimeOfDay label;
    public final ScheduleEntry stopTime;

    public StopTimeItem(ShortToken
                         shortToken, TimeOfDay time, ScheduleEntry stopTime)
    {
        this.stopId = shortToken;
        this.label = time;
        this.stopTime = stopTime;
    }

    @Override public String toString() {
        // pickupOnly entries read Inbound and all others Outbound; non-empty notes add a third
        // line.
        String direction = "Outbound";
        ScheduleEntry stopTime = this.stopTime;
        if (stopTime.pickupOnly)
            direction = "Inbound";
        String notes = stopTime.notes;
        if (notes==null || notes.equals(""))
            return label.toString()+"\n"+direction;
        else  return label.toString()+"\n"+direction+"\n"+notes;
    }
}
