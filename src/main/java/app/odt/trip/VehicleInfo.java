/*
 * Parses one of three list shapes, chosen by kind. Kind 1 reads service areas into a list plus a
 * map keyed by serviceArea. Kind 2 reads a POI suggestion: its name becomes payload and its token
 * becomes index. Any other kind reads detailed service areas, keyed by the token's value.
 */
package app.odt.trip;

import app.barcode.BarcodeEncoder;
import logging.Log2;
import app.rider.model.CurrentRideInfo;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trip.LocationTokenSource;
import app.value.Symbol;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class VehicleInfo extends BarcodeEncoder
        implements LocationTokenSource{

    public final int kind;
    public final Serializable payload;
    public final Serializable index;

    public VehicleInfo(Node e, int kind) {
        super(0);
        this.kind = kind;
        switch (kind) {
            case 1 -> {
            payload = new ArrayList<ServiceAreaInfo>();
            index = new HashMap<SelnoNorLocationToken, ServiceAreaInfo>();
            SexpList a = parseSexp(e, Symbol.selnoNorServiceAreas);
            a.getStringAt(1);
            // Element 1 is read but not kept, and areas start at element 2.
            for (int i = 2; i < a.items.size(); i++) {
                ServiceAreaInfo b = ServiceAreaInfo.parse(a.getNode(i));
                // Entries that ServiceAreaInfo.parse returns as null are skipped. A repeated
                // serviceArea keeps every entry in the list but only the last one in the map,
                // since put replaces.
                if (b != null) {
                    ((ArrayList) payload).add(b);
                    ((HashMap) index).put(b.serviceArea, b);
                }
            }
        }

            case 2 -> {
            SexpList a = parseSexp(e, Symbol.selnoNorPoiSuggestion);
            payload = a.getStringAt(1);
            Log2.logInfo("OdtPoiSuggestionInfo", "POI Suggestion is [" + payload + "]");
            index = new SelnoNorLocationToken(a.getStringAt(2));
            // The geocode at position 3 and the flag at position 4 are read and then dropped.
            CurrentRideInfo.parseGeocode(a.getNode(3));
            a.hasValueAt(4);
        }
        default -> {

            payload = new ArrayList<ServiceArea>();
            index = new HashMap<String, ServiceArea>();
            SexpList a = parseSexp(e, Symbol.selnoNorDetailedServiceAreas);
            a.getStringAt(1);
            for (int i = 2; i < a.items.size(); i++) {
                ServiceArea b = null;
                Node node = a.getNode(i);
                // Each area is parsed under its own catch, so one bad entry is logged and skipped
                // while the rest are kept.
                try {
                    b = new ServiceArea(node);
                } catch (Throwable x) {
                    Log2.logError("OdtDetailedServiceAreaInfo", x);
                }
                if (b != null) {
                    ((ArrayList) payload).add(b);
                    ((HashMap) index).put(((ServiceArea) b).serviceArea.value, b);
                }

            }
        }
        }
    }
    @Override
    public SelnoNorLocationToken getToken() {
        return switch (kind) {
            // Returns index as a token; kind 2 stores a SelnoNorLocationToken there.
            default -> (SelnoNorLocationToken) index;
        };
    }
    @Override
    public String getName(){
        return (String) switch(kind){
            case 2-> payload;
            default-> super.getName();
        };
    }

    @Override
    public String toString(){
        return (String)switch(kind){
           case 2-> payload;
            default -> super.toString();
        };
    }
}
