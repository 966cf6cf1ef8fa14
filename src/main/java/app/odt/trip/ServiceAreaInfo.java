package app.odt.trip;

import logging.Log2;
import app.lorrenia.StringToken;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import java.io.Serializable;
import java.util.Objects;

import app.barcode.BarcodeEncoder;

/**
 * Parsed from a list tagged selnoNorServiceArea. Equality and hash use only the service area
 * token, so two records that differ in the other element compare equal.
 */
public final class ServiceAreaInfo extends BarcodeEncoder implements Serializable {

    public final StringToken serviceArea;

    public ServiceAreaInfo(Node node) {
        super(0);
        SexpList l = expectList(node, Symbol.selnoNorServiceArea);
        serviceArea = new StringToken(l.getStringAt(1));
        // Element 2 is read but not kept; the call still fails the constructor when the list has
        // no such element.
        l.getStringAt(2);
    }

    public static ServiceAreaInfo parse(Node node) {
        try {
            return new ServiceAreaInfo(node);
        } catch (Throwable e) {
            Log2.error("OdtServiceAreaInfo", e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceAreaInfo that = (ServiceAreaInfo) o;
        return serviceArea.equals(that.serviceArea);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceArea);
    }
}
