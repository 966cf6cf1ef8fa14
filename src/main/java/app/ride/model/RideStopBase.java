/*
 * Common parsing for ride stops decoded from an s-expression list. Slot 1 becomes a location token
 * and slot 2 a geocode, both exposed through LocationTokenSource. Each subclass checks its own tag
 * with requireTagged, reads the remaining slots and supplies getName.
 */
package app.ride.model;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.barcode.BarcodeEncoder;
import app.model.GeoPoint;
import app.error.ProtocolException;
import app.rider.model.CurrentRideInfo;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.LocationTokenSource;

public abstract class RideStopBase extends BarcodeEncoder implements LocationTokenSource {
    public final GeoPoint location;
    public final SelnoNorLocationToken locationToken;

    public RideStopBase(Node sexp) {
        super(0);
        // An atom is refused with ProtocolException before any slot is read, so the subclasses'
        // tag checks only ever see lists.
        if (sexp instanceof Atom) {
            throw new ProtocolException("Expecting a list, got [" + sexp + "]");
        }
        SexpList sexpList = (SexpList) sexp;
        this.locationToken = new SelnoNorLocationToken(sexpList.getStringAt(1));
        this.location = CurrentRideInfo.parseGeocode(sexpList.getNode(2));
    }

    @Override // app.trip.LocationTokenSource
    public final SelnoNorLocationToken getToken() {
        return this.locationToken;
    }

    @Override // app.trip.LocationTokenSource
    public final GeoPoint getPoint() {
        return this.location;
    }
}
