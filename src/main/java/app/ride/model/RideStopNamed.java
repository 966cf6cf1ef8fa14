/*
 * Transit-stop variant: reads slot 3 as street, slot 4 as description and slot 7 as sequence.
 * Slots 5 and 6 are not read, and the street plays no part in its name.
 */
package app.ride.model;

import app.barcode.BarcodeEncoder;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * Transit-stop stop; requires the selnoNorLocationTransitStop tag; its display name is slot 4.
 */
public final class RideStopNamed extends RideStopBase {
    public final String description;
    public final Integer sequence;
    public final String street;

    public RideStopNamed(Node ridePart) {
        super(ridePart);
        SexpList sexpList = BarcodeEncoder.requireTagged(ridePart, Symbol.selnoNorLocationTransitStop);
        this.street = sexpList.getStringAt(3);
        this.description = sexpList.getStringAt(4);
        this.sequence = Atom.asInteger(sexpList.getNode(7));
    }

    @Override
    public final String getName() {
        return this.description;
    }
}
