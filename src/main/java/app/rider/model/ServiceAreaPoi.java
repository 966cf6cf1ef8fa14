/*
 * Immutable point of interest built directly from values and exposed through LocationTokenSource
 * as a point, token, service area and name. Its identity is the token plus the service area:
 * equals and hashCode read only those two. Entries that differ only in label, flags or order are
 * therefore equal and collapse to one in a hash set, while toString yields only the label.
 */
package app.rider.model;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.model.GeoPoint;
import app.odt.trip.ServiceAreaInfo;
import app.trip.LocationTokenSource;
import app.barcode.BarcodeEncoder;

import java.util.Objects;

public final class ServiceAreaPoi extends BarcodeEncoder implements LocationTokenSource {

    public final SelnoNorLocationToken token;
    public final String label;
    public final GeoPoint payload;
    public final ServiceAreaInfo point;
    public final boolean enabled;
    public final boolean visible;
    public final Integer order;

    public ServiceAreaPoi(
            SelnoNorLocationToken token,
            String label,
            GeoPoint payload,
            ServiceAreaInfo point,
            boolean enab,
            boolean visible,
            Integer order) {
        // Every model in this package passes 0 to the BarcodeEncoder base.
        super(0);
        this.payload = payload;
        this.enabled = enab;

        this.token = token;
        this.label = label;
        this.point = point;
        this.visible = visible;
        this.order = order;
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
        ServiceAreaPoi that = (ServiceAreaPoi) o;
        // Token and service area must be non-null or this throws NullPointerException; the
        // constructor does not check them.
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
