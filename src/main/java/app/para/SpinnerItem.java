/*
 * Holds one para status read from its list and compares by content. Two items are equal when both
 * value and key match, with null matching null through Objects.equals.
 */
package app.para;

import java.io.Serializable;
import java.util.Objects;

import app.barcode.BarcodeEncoder;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * A para status: slot 1 its value, slot 2 the key of the payment type it goes with.
 */
public final class SpinnerItem implements Serializable {
    public final String value;
    public final String key;

    public SpinnerItem(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorParaStatus);
        this.value = list.getStringAt(1);
        this.key = list.getStringAt(2);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpinnerItem && Objects.equals(value, ((SpinnerItem) o).value) && Objects.equals(key, ((SpinnerItem) o).key);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal items hash alike in sets and
        // maps.
        return Objects.hash(value, key);
    }

    @Override
    public String toString() {
        // Two items with the same value but different keys print alike yet are not equal.
        return value;
    }
}
