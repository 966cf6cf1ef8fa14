/*
 * Street-address stop. After the base class reads slots 1 and 2, it reads street, city, region and
 * unit from slots 3 to 6 and a sequence from slot 7, then builds its display name from those
 * parts.
 */
package app.ride.model;

import app.barcode.BarcodeEncoder;
import app.selnonor.state.StateUtils;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * Stop given as a street address; requires the selnoNorLocationAddress tag.
 */
public final class RideStopDetail extends RideStopBase {
    public final String city;
    public final String region;
    public final Integer sequence;
    public final String street;
    public final String unit;

    public RideStopDetail(Node ridePart) {
        super(ridePart);
        SexpList sexpList = BarcodeEncoder.requireTagged(ridePart, Symbol.selnoNorLocationAddress);
        this.street = sexpList.getStringAt(3);
        this.city = sexpList.getStringAt(4);
        this.region = sexpList.getStringAt(5);
        this.unit = sexpList.getStringAt(6);
        this.sequence = Atom.asInteger(sexpList.getNode(7));
    }

    public final String formatShortName() {
        StringBuilder sb = new StringBuilder();
        String unit = this.unit;
        // An empty or null unit adds nothing, so with no unit the name reads like "12 Main St,
        // Springfield, IL". Otherwise concat3 places the unit between "(" and ") " in front of the
        // street.
        sb.append((unit == null || "".equals(unit)) ? "" : StateUtils.concat3("(", unit, ") "));
        sb.append(this.street);
        sb.append(", ");
        sb.append(this.city);
        sb.append(", ");
        sb.append(this.region);
        return sb.toString();
    }

    @Override
    public final String getName() {
        return formatShortName();
    }
}
