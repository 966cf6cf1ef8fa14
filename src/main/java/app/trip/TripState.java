package app.trip;

import app.barcode.BarcodeEncoder;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * One address suggestion: slot 1 its text, slot 2 its id (sent back to geocode it), slot 3 its
 * label. The address is filled in once it has been geocoded.
 */
public final class TripState {
    public final String text;
    public final long id;
    public final String label;
    /**
     * Null until geocoded; the constructor never sets it.
     */
    public String address;

    public TripState(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorAddressSuggestion);
        this.text = list.getStringAt(1);
        this.id = list.getLongAt(2);
        this.label = list.getStringAt(3);
    }

    @Override
    public String toString() {
        // Text alone, so an ArrayAdapter lists the suggestion by its text.
        return text;
    }
}
