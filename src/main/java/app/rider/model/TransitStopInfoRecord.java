/*
 * Transit stop built either from ready values or parsed from a seven-slot form: 1 token, 2 code, 3
 * label, 4 geocode, 5 service area, 6 accessibility flag, 7 order. Unlike the delta forms it has
 * no second flag, and it reads the order one slot earlier. tryParse wraps the parsing constructor
 * for callers that prefer null to an exception. Equality and hashing use only the token and
 * service area.
 */
package app.rider.model;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.model.GeoPoint;
import app.odt.trip.ServiceAreaInfo;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.LocationTokenSource;
import app.value.Symbol;
import logging.Log2;
import app.barcode.BarcodeEncoder;

import java.io.Serializable;
import java.util.Objects;

/**
 * Java serialization writes every non-transient field, so each field's runtime object must itself
 * be Serializable or writing throws NotSerializableException.
 */
public final class TransitStopInfoRecord extends BarcodeEncoder implements LocationTokenSource, Serializable {

    public final SelnoNorLocationToken token;
    public final String code;
    public final String label;
    public final GeoPoint payload;
    public final ServiceAreaInfo point;
    public final boolean enabled;
    public final Integer order;

    /**
     * Stores the arguments as given with no checks; a null token or service area later makes
     * equals throw.
     */
    public TransitStopInfoRecord(
            SelnoNorLocationToken token,
            String code,
            String label,
            GeoPoint payload,
            ServiceAreaInfo point,
            boolean enabled,
            Integer order) {
        super(0);
        this.code = code;
        this.payload = payload;
        this.enabled = enabled;

        this.token = token;
        this.label = label;
        this.point = point;
        this.order = order;
    }

    public TransitStopInfoRecord(Node node) {
        super(0);
        SexpList list = expectForm(node, Symbol.selnoNorTransitStop);
        Object _token = list.getStringAt(1);
        this.token = new SelnoNorLocationToken((String) _token);
        this.code = Atom.asString(list.getNode(2));
        this.label = Atom.asString(list.getNode(3));
        this.payload = CurrentRideInfo.parseGeocode(list.getNode(4));

        this.point = ServiceAreaInfo.parse(list.getNode(5));
        this.enabled = BarcodeEncoder.hasFlag(list.getNode(6), Symbol.isAccessible);
        // Order sits at slot 7 here, while the stop and POI delta forms keep it at slot 8.
        this.order = Atom.asInteger(list.getNode(7));
    }

    /**
     * Catches any Throwable, logs it under transitStopInfo and returns null, so callers must check
     * the result.
     */
    public static TransitStopInfoRecord tryParse(Node node) {
        TransitStopInfoRecord item = null;
        try {
            item = new TransitStopInfoRecord(node);
        } catch (Throwable th) {
            Log2.error("transitStopInfo", th);
        }
        return item;
    }

    @Override
    public GeoPoint getPoint() {
        return payload;
    }

    @Override
    public SelnoNorLocationToken getToken() {
        return token;
    }

    @Override
    public ServiceAreaInfo getServiceArea() {
        return point;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransitStopInfoRecord that = (TransitStopInfoRecord) o;
        return token.equals(that.token) &&
                point.equals(that.point);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, point);
    }

    public String toString() {
        return label;
    }
}
