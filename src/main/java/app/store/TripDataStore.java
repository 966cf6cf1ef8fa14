package app.store;

import java.util.ArrayList;
import java.util.HashMap;

import app.odt.trip.ServiceAreaInfo;
import app.rider.model.ServiceAreaPoi;
import app.rider.model.TransitStopInfoRecord;

/**
 * Stops of the selected service area. Kind 3 is the session holder: the area token, its day, the
 * POIs by key as the deltas arrive, and the last snapshot. Kinds 2 (POIs) and 4 (transit stops)
 * are snapshots of one area's stops.
 */
public final class TripDataStore {
    public final int kind;
    public Object serviceAreaToken;
    public Object center;
    public final HashMap pois;
    public TripDataStore snapshot;
    public final ServiceAreaInfo areaInfo;

    public TripDataStore(int kind) {
        this.kind = kind;
        this.pois = new HashMap();
        this.areaInfo = null;
    }

    public TripDataStore(ServiceAreaInfo areaInfo, HashMap stops, int kind) {
        this.kind = kind;
        this.areaInfo = areaInfo;
        this.pois = new HashMap(stops);
    }

    /**
     * The POIs, optionally only the enabled ones and only the medical facilities. A POI's visible
     * flag holds its medical-facility mark (ServiceAreaPoisHandler); hidden POIs are never stored.
     */
    public ArrayList<ServiceAreaPoi> getPois(boolean enabledOnly, boolean medicalOnly) {
        ArrayList<ServiceAreaPoi> list = new ArrayList<>();
        for (Object o : pois.values()) {
            ServiceAreaPoi poi = (ServiceAreaPoi) o;
            if ((poi.enabled || !enabledOnly) && (poi.visible || !medicalOnly)) {
                list.add(poi);
            }
        }
        return list;
    }

    /**
     * The transit stops, optionally only the enabled ones.
     */
    public ArrayList<TransitStopInfoRecord> getStops(boolean enabledOnly) {
        ArrayList<TransitStopInfoRecord> list = new ArrayList<>();
        for (Object o : pois.values()) {
            TransitStopInfoRecord stop = (TransitStopInfoRecord) o;
            if (stop.enabled || !enabledOnly) {
                list.add(stop);
            }
        }
        return list;
    }
}
