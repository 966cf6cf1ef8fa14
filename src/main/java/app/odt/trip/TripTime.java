/*
 * Trip status with a timestamp, service areas and an active flag, read from an selnoNorTripStatus
 * list. parse wraps the constructor, logs any failure and then returns null.
 */
package app.odt.trip;

import app.barcode.BarcodeEncoder;
import logging.Log2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import java.util.Objects;

public final class TripTime extends BarcodeEncoder {
    public final long timestamp;

    public final VehicleInfo serviceAreas;
    public final boolean isActive;

    public TripTime(Node e) {
        super(0);
        SexpList a = parseSexp(e, Symbol.selnoNorTripStatus);
        this.timestamp = a.getLongAt(1);

        VehicleInfo svAr = null;
        Node node = a.getNode(2);
        // Kind 1 makes VehicleInfo read an area list; a failure is logged and leaves serviceAreas
        // null without failing the whole status.
        try {
            svAr = new VehicleInfo(node, 1);
        } catch (Throwable x) {
            Log2.logError("OdtServiceAreasInfo", x);
        }
        this.serviceAreas = svAr;
        this.isActive = a.hasValueAt(3);
    }
    public static TripTime parse(Node expr) {
        try {
            return new TripTime(expr);
        } catch (Throwable x) {
            Log2.logError("OdtRideStatusInfo", x);
            return null;
        }
    }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TripTime that = (TripTime) o;
        return timestamp == that.timestamp && isActive == that.isActive && Objects.equals(serviceAreas, that.serviceAreas);
    }

    @Override public int hashCode() {
        // Hashes the same three fields that equals compares, so equal statuses hash alike.
        return Objects.hash(timestamp, serviceAreas, isActive);
    }
}
