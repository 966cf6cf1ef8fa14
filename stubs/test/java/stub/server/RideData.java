/*
 * Part of the stand-in ride server (see RideServer): its fixed data (service areas with their
 * service days, shifts, fence, stops, POIs and addresses; GTFS routes; info texts), read from
 * stub/server/ride-data.json, and the protocol forms that describe them.
 */
package stub.server;

import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class RideData {
    String zone, about, announcement, helpLink;
    List<Area> areas = new ArrayList<>();
    List<Route> routes = new ArrayList<>();
    Para para;

    static final class Area {
        String token, name;
        int minRiders, maxRiders, capacity;
        List<Integer> days = new ArrayList<>();
        List<Shift> shifts = new ArrayList<>();
        double[][] fence = {};
        List<Place> stops = new ArrayList<>(), pois = new ArrayList<>(), addresses = new ArrayList<>();
    }

    static final class Shift {
        int start, minutes;
    }

    /** A stop (code), a POI (medical) or an address (street, city, region); token names it in requests. */
    static final class Place {
        String token, code, name, street, city, region;
        double lat, lng;
        boolean accessible, medical;
        transient char kind;
        transient Area area;

        String label() {
            return kind == 'A' ? street + ", " + city : name;
        }
    }

    /** What a para account gets: county limit, default escorts, its addresses (place tokens), programs (value, name),
     *  para statuses (value, payment type key) and payment types. */
    static final class Para {
        int countyLimit, escorts;
        List<String> addresses = new ArrayList<>(), paymentTypes = new ArrayList<>();
        List<String[]> programs = new ArrayList<>(), statuses = new ArrayList<>();
    }

    static final class Route {
        String id, name, area, headsign;
        List<String> stops = new ArrayList<>();
        List<Integer> departures = new ArrayList<>();
        int minutesBetweenStops;
    }

    static RideData load() {
        RideData data = new Gson().fromJson(new InputStreamReader(
                RideData.class.getResourceAsStream("/stub/server/ride-data.json"), StandardCharsets.UTF_8), RideData.class);
        for (Area a : data.areas) {
            for (Place p : a.stops) { p.kind = 'S'; p.area = a; }
            for (Place p : a.pois) { p.kind = 'P'; p.area = a; }
            for (Place p : a.addresses) { p.kind = 'A'; p.area = a; }
        }
        return data;
    }

    /** The area with this token, else the first one. */
    Area area(String token) {
        for (Area a : areas) if (a.token.equals(token)) return a;
        return areas.get(0);
    }

    boolean isArea(String token) {
        for (Area a : areas) if (a.token.equals(token)) return true;
        return false;
    }

    List<Place> places() {
        List<Place> all = new ArrayList<>();
        for (Area a : areas) { all.addAll(a.stops); all.addAll(a.pois); all.addAll(a.addresses); }
        return all;
    }

    // ---- forms ----

    static Message2 list(Object... items) {
        return new SexpList(items).getSexp();
    }

    static Message2 geo(double lat, double lng) {
        return list(Symbol.integerGeocode, (int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6), 0);
    }

    static Message2 date(LocalDate d) {
        return list(Symbol.date, d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth());
    }

    static LocalDate date(int packed) {
        return LocalDate.of(packed / 10000, packed / 100 % 100, packed % 100);
    }

    static Message2 serviceArea(Area a) {
        return list(Symbol.selnoNorServiceArea, a.token, a.name);
    }

    static Message2 flag(boolean on, Symbol symbol) {
        return on ? symbol : Symbol.falseValue;
    }

    /** A place as a trip end or favourite end: transit stop, POI or address form. */
    static Message2 place(Place p, int order) {
        switch (p.kind) {
            case 'S':
                return list(Symbol.selnoNorTransitStop, p.token, p.code, p.name, geo(p.lat, p.lng), serviceArea(p.area),
                        flag(p.accessible, Symbol.isAccessible), order);
            case 'P':
                return list(Symbol.selnoNorPoi, p.token, p.name, geo(p.lat, p.lng), serviceArea(p.area),
                        flag(p.accessible, Symbol.isAccessible), true, order);
            default:
                return list(Symbol.selnoNorAddress, p.token, p.street, p.city, p.region, geo(p.lat, p.lng), serviceArea(p.area),
                        flag(p.accessible, Symbol.isAccessible), null, order);
        }
    }

    /** A place as a recent location. */
    static Message2 recent(Place p, int order) {
        switch (p.kind) {
            case 'S':
                return list(Symbol.selnoNorLocationTransitStop, p.token, geo(p.lat, p.lng), p.code, p.name, null, null, order);
            case 'P':
                return list(Symbol.selnoNorLocationPoi, p.token, geo(p.lat, p.lng), p.name, p.medical, null, null, order, p.accessible);
            default:
                return list(Symbol.selnoNorLocationAddress, p.token, geo(p.lat, p.lng), p.street, p.city, p.region, null, order);
        }
    }

    Message2 detailedAreas() {
        SexpList l = new SexpList(Symbol.selnoNorDetailedServiceAreas, zone);
        for (Area a : areas)
            // addresses on; transfers offered where GTFS routes run
            l.addSexp(list(Symbol.selnoNorDetailedServiceArea, a.token, a.name, true, routes.stream().anyMatch(r -> r.area.equals(a.token)),
                    a.minRiders, a.maxRiders, a.capacity));
        return l.getSexp();
    }

    /**
     * The day's stops (kind 'S') or POIs (kind 'P') of an area as additions; the app keeps what it was
     * sent before, so those of another area it holds (held, else null) come as removals.
     */
    static Message2 dayDelta(Area a, Area held, LocalDate day, char kind) {
        int order = 0;
        List<Area> areas = held == null || held == a ? List.of(a) : List.of(held, a);
        if (kind == 'S') {
            SexpList stops = new SexpList(Symbol.selnoNorServiceAreaStopsDelta);
            for (Area from : areas)
                for (Place p : from.stops)
                    stops.addSexp(list(Symbol.selnoNorServiceAreaStopDelta, p.token, p.code, p.name, geo(p.lat, p.lng), serviceArea(from),
                            flag(p.accessible, Symbol.isAccessible), flag(from == a, Symbol.isAddition), order++));
            return list(Symbol.selnoNorDayServiceAreaStopsDelta, serviceArea(a), date(day), stops.getSexp());
        }
        SexpList pois = new SexpList(Symbol.selnoNorServiceAreaPoisDelta);
        for (Area from : areas)
            for (Place p : from.pois)
                pois.addSexp(list(Symbol.selnoNorServiceAreaPoiDelta, p.token, p.name, geo(p.lat, p.lng), serviceArea(from),
                        flag(p.accessible, Symbol.isAccessible), flag(from == a, Symbol.isAddition), flag(p.medical, Symbol.isMedicalFacility), order++));
        return list(Symbol.selnoNorDayServiceAreaPoisDelta, serviceArea(a), date(day), pois.getSexp());
    }

    /** The middle of an area's places, where its map opens. */
    static Message2 center(Area a) {
        double lat = 0, lng = 0;
        List<Place> all = new ArrayList<>(a.stops);
        all.addAll(a.pois);
        for (Place p : all) { lat += p.lat; lng += p.lng; }
        return geo(lat / all.size(), lng / all.size());
    }

    /** The shifts of a service day; an area without service that day gives none. */
    static Message2 shifts(Area a, LocalDate day) {
        SexpList l = new SexpList(Symbol.odtServiceShifts, date(day), a.token);
        if (a.days.contains(day.getDayOfWeek().getValue()))
            for (Shift s : a.shifts) l.addSexp(list(Symbol.odtServiceShift, s.start, s.minutes, s.start == 0));
        return l.getSexp();
    }

    /** Whether a point lies inside the area's fence (ray casting). */
    static boolean inside(Area a, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = a.fence.length - 1; i < a.fence.length; j = i++)
            if ((a.fence[i][1] > lng) != (a.fence[j][1] > lng) && lat < (a.fence[j][0] - a.fence[i][0]) * (lng - a.fence[i][1])
                    / (a.fence[j][1] - a.fence[i][1]) + a.fence[i][0]) in = !in;
        return in;
    }

    static Message2 geofence(Area a) {
        SexpList points = new SexpList(Symbol.integerGeocodeList);
        for (double[] pt : a.fence) points.addSexp(geo(pt[0], pt[1]));
        Message2 fence = list(Symbol.selnoNorOutsideFenceInfo, a.name, points.getSexp(), list(Symbol.selnoNorInsideFenceList));
        return list(Symbol.selnoNorServiceAreaGeofenceInfo, a.token, list(Symbol.selnoNorOutsideFenceList, fence));
    }

    /** The area's GTFS routes with each stop's departures (minutes of the day). */
    Message2 routes(Area a, LocalDate day) {
        SexpList l = new SexpList(Symbol.selnoNorGtfsRoutes, a.token, date(day));
        for (Route r : routes) {
            if (!r.area.equals(a.token)) continue;
            SexpList stops = new SexpList(Symbol.selnoNorGtfsStops);
            for (int i = 0; i < r.stops.size(); i++) {
                Place p = null;
                for (Place s : a.stops) if (s.token.equals(r.stops.get(i))) p = s;
                SexpList times = new SexpList(Symbol.selnoNorGtfsStopTimes);
                for (int t = 0; t < r.departures.size(); t++)
                    times.addSexp(list(Symbol.selnoNorGtfsStopTime, p.code, r.id + "-" + t,
                            list(Symbol.time, r.departures.get(t) + i * r.minutesBetweenStops), r.headsign, p.token, p.code,
                            p.accessible, r.name, false, null));
                stops.addSexp(list(Symbol.selnoNorGtfsStop, p.code, p.code, p.name, geo(p.lat, p.lng), times.getSexp(), true));
            }
            l.addSexp(list(Symbol.selnoNorGtfsRoute, r.id, r.name, stops.getSexp()));
        }
        return l.getSexp();
    }
}
