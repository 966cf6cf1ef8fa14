/*
 * Keeps the single string in slot 1 of a para payment-type list. toString returns that same value,
 * so it is what shows wherever the object is printed.
 */
package app.para;

import java.io.Serializable;

import app.barcode.BarcodeEncoder;
import app.sexp.Node;
import app.value.Symbol;

public final class PaymentType implements Serializable {
    public final String value;

    public PaymentType(Node node) {
        this.value = BarcodeEncoder.requireList(node, Symbol.selnoNorParaPaymentType).getStringAt(1);
    }

    @Override
    public String toString() {
        return value;
    }
}
