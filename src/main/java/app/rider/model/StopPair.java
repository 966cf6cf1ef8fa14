package app.rider.model;

import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import app.barcode.BarcodeEncoder;

/**
 * Pair of stop delta sets parsed from an arrival info form; both sides are read as kind 2, which
 * selects the stop arrival times branch.
 */
public final class StopPair extends BarcodeEncoder {
    public final ServiceAreaStopsDeltaInfo start;
    public final ServiceAreaStopsDeltaInfo end;
    public final String name;
    public final boolean enabled;

    public StopPair(Node node) {
        super(0);
        SexpList list = expectForm(node, Symbol.selnoNorTripArrivalInfo);
        Node x = list.getNode(1);
        this.start = new ServiceAreaStopsDeltaInfo(x, 2);
        Node y = list.getNode(2);
        this.end = new ServiceAreaStopsDeltaInfo(y, 2);
        this.name = list.getStringAt(3);
        // True when a value is present at index 4, whatever that value is.
        this.enabled = list.hasValueAt(4);
    }
}
