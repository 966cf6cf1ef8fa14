/*
 * Decodes a ride-status list into eight flags, one for each of slots 1 to 8, each true when its
 * slot holds a value. The constructor passes the node to requireList with the ride-status symbol,
 * then reads the slots in order.
 */
package booking;

import java.io.Serializable;

import app.barcode.BarcodeEncoder;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * Where a booked ride stands; each flag is set when its slot holds a value.
 */
public final class TripStatus implements Serializable {
    public final boolean active;
    public final boolean finished;
    public final boolean missed;
    public final boolean boarded;
    public final boolean alighting;
    public final boolean boarding;
    public final boolean coming;
    public final boolean assigned;

    public TripStatus(Node node) {
        // Slot 0 is never read as a flag; the flags start at slot 1.
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorRideStatus);
        this.active = list.hasValueAt(1);
        this.finished = list.hasValueAt(2);
        this.missed = list.hasValueAt(3);
        this.boarded = list.hasValueAt(4);
        this.alighting = list.hasValueAt(5);
        this.boarding = list.hasValueAt(6);
        this.coming = list.hasValueAt(7);
        this.assigned = list.hasValueAt(8);
    }
}
