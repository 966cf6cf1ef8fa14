/*
 * Contract for trip endpoints that supply a location token and a name; the point and service area
 * are optional and default to null.
 */
package app.trip;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.model.GeoPoint;
import app.odt.trip.ServiceAreaInfo;

public interface LocationTokenSource {
    SelnoNorLocationToken getToken();
    String getName();

    default GeoPoint getPoint() {
        return null;
    }

    default ServiceAreaInfo getServiceArea() {
        return null;
    }
}
