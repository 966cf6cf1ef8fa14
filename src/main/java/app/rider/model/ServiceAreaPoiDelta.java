/*
 * Parses one POI delta form, a list read by position: slot 1 holds the token string, 2 the label,
 * 3 the geocode, 4 the service area, 5 to 7 flags and 8 the order. A LocationKey is derived from
 * the token and the service area's serviceArea. Any parse failure propagates out of the
 * constructor. Equality and hashing use only the token and service area, as in ServiceAreaPoi.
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

public final class ServiceAreaPoiDelta extends BarcodeEncoder implements LocationTokenSource {

    public final SelnoNorLocationToken token;
    public final LocationKey key;
    public final String label;
    public final GeoPoint payload;
    public final ServiceAreaInfo point;
    public final boolean enabled;
    public final boolean visible;
    public final boolean primary;
    public final Integer order;

    public ServiceAreaPoiDelta(Node node) {
        super(0);
        SexpList list = expectForm(node, Symbol.selnoNorServiceAreaPoiDelta);
        Object _token = list.getStringAt(1);
        this.token = new SelnoNorLocationToken((String) _token);
        this.label = Atom.asString(list.getNode(2));
        this.payload = CurrentRideInfo.parseGeocode(list.getNode(3));
        this.point = ServiceAreaInfo.parse(list.getNode(4));

        // enabled is read from the isAccessible flag at slot 5, visible from isAddition at slot 6
        // and primary from isMedicalFacility at slot 7; go by the symbol checked, not the field
        // name.
        this.enabled = hasFlag(list.getNode(5), Symbol.isAccessible);
        this.visible = hasFlag(list.getNode(6), Symbol.isAddition);
        // Must run after token and point are set, since it reads both; a null service area throws
        // here.
        this.key = new LocationKey(this.token, this.point.serviceArea);
        this.primary = hasFlag(list.getNode(7), Symbol.isMedicalFacility);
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
        ServiceAreaPoiDelta that = (ServiceAreaPoiDelta) o;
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
