/*
 * Builds a trip stop from one parsed account-address list, reading every slot once in the
 * constructor into final fields. It answers the LocationTokenSource getters from those fields. The
 * description serves as both the name and the displayed text, while the label is only kept in its
 * field.
 */
package app.model;

import java.io.Serializable;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.barcode.BarcodeEncoder;
import app.rider.model.CurrentRideInfo;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.LocationTokenSource;
import app.value.Symbol;

/**
 * A para account address: slot 1 its label, slot 2 its description, slot 3 its geocode, slot 4 its
 * location token.
 */
public final class Option implements LocationTokenSource, Serializable {
    public final String label;
    public final String description;
    public final GeoPoint location;
    public final SelnoNorLocationToken token;

    public Option(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorAccountAddress);
        this.label = list.getStringAt(1);
        this.description = list.getStringAt(2);
        // Slot 3 is a nested node rather than a string, so it goes through the shared geocode
        // parser.
        this.location = CurrentRideInfo.parseGeocode(list.getNode(3));
        this.token = new SelnoNorLocationToken(list.getStringAt(4));
    }

    @Override
    public SelnoNorLocationToken getToken() {
        return token;
    }

    @Override
    public String getName() {
        // This returns the description, not the label.
        return description;
    }

    @Override
    public GeoPoint getPoint() {
        return location;
    }

    @Override
    public String toString() {
        return description;
    }
}
