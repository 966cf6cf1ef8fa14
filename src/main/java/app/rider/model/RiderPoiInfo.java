/*
 * Parses a selnoNorPoi list into a named point of interest with a location token, display label,
 * optional geocode, service area, open flag and sequence number. It serves as a
 * LocationTokenSource by returning those fields, and two instances are equal when their location
 * tokens are equal. parse logs any failure and returns null.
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

import app.barcode.BarcodeEncoder;

import logging.Log2;

import java.io.Serializable;
import java.util.Objects;

public final class RiderPoiInfo extends BarcodeEncoder implements LocationTokenSource, Serializable {
    /**
     * Null when slot 3 holds false or its geocode fails to parse, since parseGeocode maps both
     * cases to null.
     */
    public final GeoPoint address;
    public final String label;
    public final SelnoNorLocationToken locationToken;
    public final boolean open;
    public final ServiceAreaInfo place;
    /**
     * Read from slot 7 as a boxed value, so it may be null.
     */
    public final Integer sequence;

    public RiderPoiInfo(Node node) {
        super(0);
        SexpList list = BarcodeEncoder.getList(node, Symbol.selnoNorPoi);
        // Built from slot 1 on every successful construction, so equals and hashCode can rely on
        // it.
        this.locationToken = new SelnoNorLocationToken(list.getStringAt(1));
        this.label = Atom.asString(list.getNode(2));
        this.address = CurrentRideInfo.parseGeocode(list.getNode(3));
        this.place = ServiceAreaInfo.parse(list.getNode(4));
        BarcodeEncoder.matchesSymbol(list.getNode(5), Symbol.isAccessible);
        this.open = list.hasValueAt(6);
        this.sequence = Atom.asInteger(list.getNode(7));
    }

    public static RiderPoiInfo parse(Node node) {
        try {
            return new RiderPoiInfo(node);
        } catch (Throwable th) {
            Log2.error("SelnoNorPoiInfo", th);
            return null;
        }
    }

    @Override // app.trip.LocationTokenSource
    public final GeoPoint getPoint() {
        return this.address;
    }

    @Override // app.trip.LocationTokenSource
    public final String getName() {
        return this.label;
    }

    @Override // app.trip.LocationTokenSource
    public final SelnoNorLocationToken getToken() {
        return this.locationToken;
    }

    @Override // app.trip.LocationTokenSource
    public final ServiceAreaInfo getServiceArea() {
        return this.place;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RiderPoiInfo.class != obj.getClass()) {
            return false;
        }
        // Label, address and other fields are ignored; two entries with the same token are equal
        // even if their text differs.
        return this.locationToken.equals(((RiderPoiInfo) obj).locationToken);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(this.locationToken);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Returns the label as is, which may be null if slot 2 gave no string.
        return this.label;
    }
}
