/*
 * Point-of-interest variant: slot 3 gives the name, slot 7 the sequence, and slot 8 the
 * accessibility flag.
 */
package app.ride.model;

import app.barcode.BarcodeEncoder;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * Point-of-interest stop; requires the selnoNorLocationPoi tag.
 */
public final class RideStopWithFlag extends RideStopBase {
    public final String name;
    public final Integer sequence;
    public final boolean wheelchairAccessible;

    public RideStopWithFlag(Node ridePart) {
        super(ridePart);
        SexpList sexpList = BarcodeEncoder.requireTagged(ridePart, Symbol.selnoNorLocationPoi);
        this.name = sexpList.getStringAt(3);
        sexpList.hasValueAt(4);
        this.sequence = Atom.asInteger(sexpList.getNode(7));
        // wheelchairAccessible holds whatever hasValueAt reports for slot 8; getName does not use
        // it.
        this.wheelchairAccessible = sexpList.hasValueAt(8);
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
