package app.para;

import java.io.Serializable;

import app.barcode.BarcodeEncoder;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * An account program: slot 1 its value (sent with a booking), slot 2 its name.
 */
public final class AccountProgram implements Serializable {
    public final String value;
    public final String name;

    public AccountProgram(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorAccountProgram);
        // Slot 1 is what a booking sends. toString gives slot 2, so a picker shows the name.
        this.value = list.getStringAt(1);
        this.name = list.getStringAt(2);
    }

    @Override
    public String toString() {
        return name;
    }
}
