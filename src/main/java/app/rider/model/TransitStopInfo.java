/*
 * Parses a selnoNorAddress list into a street address with a location token, street, city and
 * region texts, optional geocode, service area, prefix and sequence. As a LocationTokenSource it
 * returns those fields, and getName and toString build the same display text. Two instances are
 * equal when their location tokens are equal, and parse logs any failure and returns null.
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

import app.selnonor.state.StateUtils;

import java.io.Serializable;
import java.util.Objects;

public final class TransitStopInfo extends BarcodeEncoder implements LocationTokenSource, Serializable {
    public final GeoPoint address;
    public final String city;
    public final SelnoNorLocationToken locationToken;
    public final ServiceAreaInfo place;
    public final String prefix;
    public final String region;
    public final Integer sequence;
    public final String street;

    public TransitStopInfo(Node node) {
        super(0);
        // Slot order: 1 token, 2 street, 3 city, 4 region, 5 geocode, 6 service area, 8 prefix, 9
        // sequence.
        SexpList list = BarcodeEncoder.getList(node, Symbol.selnoNorAddress);
        this.locationToken = new SelnoNorLocationToken(list.getStringAt(1));
        this.street = Atom.asString(list.getNode(2));
        this.city = Atom.asString(list.getNode(3));
        this.region = Atom.asString(list.getNode(4));
        // Null when slot 5 holds false or its geocode fails to parse.
        this.address = CurrentRideInfo.parseGeocode(list.getNode(5));
        this.place = ServiceAreaInfo.parse(list.getNode(6));
        BarcodeEncoder.matchesSymbol(list.getNode(7), Symbol.isAccessible);
        this.prefix = Atom.asString(list.getNode(8));
        this.sequence = Atom.asInteger(list.getNode(9));
    }

    public static TransitStopInfo parse(Node node) {
        try {
            return new TransitStopInfo(node);
        } catch (Throwable th) {
            Log2.error("transitStopInfo", th);
            return null;
        }
    }

    @Override // app.trip.LocationTokenSource
    public final GeoPoint getPoint() {
        return this.address;
    }

    @Override // app.trip.LocationTokenSource
    public final SelnoNorLocationToken getToken() {
        return this.locationToken;
    }

    @Override // app.trip.LocationTokenSource
    public final ServiceAreaInfo getServiceArea() {
        return this.place;
    }

    /**
     * Without a prefix the text is street, city and region joined by ", ", for example "Elm Road,
     * Townsville, North"; a null field appears as "null" because StringBuilder appends it that
     * way.
     */
    @Override // app.trip.LocationTokenSource
    public final String getName() {
        StringBuilder sb = new StringBuilder();
        String str = this.prefix;
        // A null or empty prefix adds nothing; otherwise StateUtils.concat3 of "(", the prefix and
        // ") " is placed in front.
        return sb.append(str != null && !"".equals(str) ? StateUtils.concat3("(", str, ") ") : "").append(this.street).append(", ").append(this.city)
                .append(", ").append(this.region).toString();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TransitStopInfo.class != obj.getClass()) {
            return false;
        }
        // Only the token is compared, so two addresses with different text but the same token are
        // equal.
        return this.locationToken.equals(((TransitStopInfo) obj).locationToken);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(this.locationToken);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Builds the same text as getName; a change to the format has to be made in both places.
        StringBuilder sb = new StringBuilder();
        String str = this.prefix;
        return sb.append(str != null && !"".equals(str) ? StateUtils.concat3("(", str, ") ") : "").append(this.street).append(", ").append(this.city)
                .append(", ").append(this.region).toString();
    }
}
