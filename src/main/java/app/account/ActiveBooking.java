/*
 * Builds the payment type list from a tagged form, one PaymentType per item after the tag. A wrong
 * tag throws ProtocolException, and a form holding only the tag gives an empty list.
 */
package app.account;

import java.io.Serializable;
import java.util.ArrayList;

import app.barcode.BarcodeEncoder;
import app.para.PaymentType;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * The para payment types the rider may book with.
 */
public final class ActiveBooking implements Serializable {
    public final ArrayList<PaymentType> items = new ArrayList<>();

    public ActiveBooking(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorParaPaymentTypes);
        for (int i = 1; i < list.items.size(); i++) {
            items.add(new PaymentType(list.getNode(i)));
        }
    }
}
