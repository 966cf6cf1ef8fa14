/*
 * Parses one stop delta form by position: slot 1 holds the token string, 2 the code, 3 the label,
 * 4 the geocode, 5 the service area, 6 and 7 flags and 8 the order. It also derives a LocationKey
 * from the token and service area. ServiceAreaPoiDeltaSet builds these for kind 1. Equality and
 * hashing use only the token and service area, so code, label and flags never affect set
 * membership.
 */
package app.rider.model;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.model.GeoPoint;
import app.odt.trip.ServiceAreaInfo;
import app.lorrenia.LocationKey;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.LocationTokenSource;
import app.value.Symbol;
import app.barcode.BarcodeEncoder;

import java.util.Objects;

public final class TransitStopInfo2 extends BarcodeEncoder implements LocationTokenSource {

    public final SelnoNorLocationToken token;
    public final LocationKey locator;
    public final String code;
    public final String label;
    public final GeoPoint payload;
    public final ServiceAreaInfo point;
    public final boolean enabled;
    public final boolean primary;
    public final Integer order;

    public TransitStopInfo2(Node node) {
        super(0);
        SexpList list = expectForm(node, Symbol.selnoNorServiceAreaStopDelta);
        Object x = list.getStringAt(1);
        this.token = new SelnoNorLocationToken((String) x);
        this.code = Atom.asString(list.getNode(2));
        this.label = Atom.asString(list.getNode(3));
        this.payload = CurrentRideInfo.parseGeocode(list.getNode(4));

        this.point = ServiceAreaInfo.parse(list.getNode(5));
        // enabled comes from the isAccessible flag at slot 6, and primary from isAddition at slot
        // 7.
        this.enabled = BarcodeEncoder.hasFlag(list.getNode(6), Symbol.isAccessible);
        this.primary = BarcodeEncoder.hasFlag(list.getNode(7), Symbol.isAddition);
        // Built after token and point are assigned because it reads both; a null service area
        // throws NullPointerException.
        this.locator = new LocationKey(this.token, this.point.serviceArea);
        this.order = Atom.asInteger(list.getNode(8));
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
        TransitStopInfo2 that = (TransitStopInfo2) o;
        // Both fields must be non-null, otherwise this throws instead of returning false.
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
