/*
 * Detailed service area read by position from an selnoNorDetailedServiceArea list; any parse error
 * propagates to the caller.
 */
package app.odt.trip;

import app.barcode.BarcodeEncoder;
import app.lorrenia.StringToken;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import java.io.Serializable;

public final class ServiceArea extends BarcodeEncoder implements Serializable {

    public final StringToken serviceArea;
    public final String areaName;
    public final boolean isEnabled;
    public final boolean isPriority;

    public final int minValue;
    public final int maxValue;
    public final int capacity;

    /**
     * Fields come by position 1 to 7 of an selnoNorDetailedServiceArea list.
     */
    public ServiceArea(Node expr) {
        super(0);
        SexpList sl = parseSexp(expr, Symbol.selnoNorDetailedServiceArea);
        this.serviceArea = new StringToken(sl.getStringAt(1));
        this.areaName = sl.getStringAt(2);
        // Both flags come from hasValueAt on positions 3 and 4 rather than from a parsed value.
        this.isEnabled = sl.hasValueAt(3);
        this.isPriority = sl.hasValueAt(4);
        // getIntegerAt gives an Integer, so positions 5 and 6 must be present, or unboxing throws.
        this.minValue = sl.getIntegerAt(5);
        this.maxValue = sl.getIntegerAt(6);
        Integer integer = sl.getIntegerAt(7);
        // A missing position 7 sets capacity to 5.
        capacity = integer != null ? integer : 5;
    }


}
