/*
 * Applies a service area POI update to the shared trip data store, then records the current
 * location. The first header is parsed into a delta of area info, center setting and POI changes.
 * The delta is applied only when its area token equals the one in the time settings: visible POIs
 * are put into the store's map, hidden ones removed, and a new snapshot and service status set.
 * The second header, when it parses to a geocode, becomes GlobalState.currentLocation.
 */
package app.handlers;

import app.account.AccountSettings;
import app.side.MessageHandler;
import logging.Log2;
import app.model.GeoPoint;
import app.model.IntTriple;
import app.net.handshake.ServerHandshakeReply;
import app.lorrenia.StringToken;
import app.odt.trip.ServiceAreaInfo;
import app.lorrenia.LocationKey;
import app.lorrenia.RequestBuilder;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.rider.model.CurrentRideInfo;
import app.rider.model.ServiceAreaPoi;
import app.rider.model.ServiceAreaPoiDelta;
import app.rider.model.ServiceAreaPoiDeltaSet;
import app.rider.model.ServiceAreaStopsDeltaInfo;
import app.session.GlobalState;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.store.TripDataStore;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;
import java.util.HashMap;
import java.util.HashSet;

// Service area points of interest
public final class ServiceAreaPoisHandler extends MessageHandler {

    public static final ServiceAreaPoisHandler instance = new ServiceAreaPoisHandler(Symbol.selnoNorSetServiceAreaPois, 3);

    @Override
    @SuppressWarnings("unchecked")
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorSetServiceAreaPoisSubrQ", "Inside SelnoNorSetServiceAreaPoisSubrQ", message);
        // Requests are deleted with success before any parsing, so callers get success even when
        // the delta below fails to parse.
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

        final SexpList message2 = reply.headers;

        // --- Parse Day Service Area Pois ---
        final Node message2Level1 = message2.getNode(0);
        ServiceAreaStopsDeltaInfo serviceAreaDelta = null;
        // A failure here is logged and leaves the delta null, which skips the whole POI update but
        // not the location step.
        try { serviceAreaDelta = new ServiceAreaStopsDeltaInfo(message2Level1, 0); }
        catch (Throwable e) { Log2.error("SelnoNorDayServiceAreaPoisDeltaInfo", e); }

        if (serviceAreaDelta == null) {
            Log2.info("SelnoNorSetServiceAreaPoisSubrQ", "No transit stops coming back");
        } else {
            ServiceAreaInfo serviceAreaInfo = (ServiceAreaInfo) serviceAreaDelta.first;
            RequestBuilder pointsMap = GlobalState.firstTimeSetup;
            Log2.info("OpData", "Handling POI Stops");

            StringToken saState = GlobalState.getTimeSettings().serviceArea;
            // With no area token in the time settings nothing is applied and the status is left
            // alone.
            if (saState != null) {
                StringToken expectedToken = (serviceAreaInfo == null ? null : serviceAreaInfo.serviceArea);

                // Matching tokens keep POIs for another service area out of the store; a reply
                // with no area info is compared against null.
                if (saState.equals(expectedToken)) {

                    TripDataStore stops = GlobalState.dataStore;
                    // The store's own pois map is edited in place, so each delta adds or removes
                    // one entry and the rest of the earlier set remains.
                    HashMap<LocationKey, ServiceAreaPoi> map = (HashMap<LocationKey, ServiceAreaPoi>) stops.pois;

                    stops.serviceAreaToken = (serviceAreaInfo == null ? null : serviceAreaInfo.serviceArea);
                    AccountSettings centerSettings = (AccountSettings) serviceAreaDelta.second;
                    stops.center = centerSettings == null ? null : (IntTriple) centerSettings.value;

                    ServiceAreaPoiDeltaSet serviceAreaPoiDeltaSet = (ServiceAreaPoiDeltaSet) serviceAreaDelta.third;

                    ServiceAreaInfo saFirstInfo = null;
                    if (serviceAreaPoiDeltaSet != null) {
                        for (ServiceAreaPoiDelta poiDelta : (HashSet<ServiceAreaPoiDelta>) serviceAreaPoiDeltaSet.items) {
                            // saFirstInfo keeps the point of the first delta visited; HashSet
                            // iteration order is unspecified, so which delta that is can vary.
                            if (saFirstInfo == null) saFirstInfo = poiDelta.point;

                            final boolean isVisible = poiDelta.visible;
                            final var locationKey = poiDelta.key;

                            if (isVisible) {
                                Log2.info("SelnoNorServiceAreaPoiDeltaInfo", poiDelta.label + " medFac?:" + poiDelta.primary);
                                map.put(locationKey, new ServiceAreaPoi(poiDelta.token, poiDelta.label,
                                        poiDelta.payload, poiDelta.point, poiDelta.enabled, poiDelta.primary, poiDelta.order));
                            } else {
                                map.remove(locationKey);
                            }
                        }
                        // The snapshot is rebuilt only when a delta set exists; for an empty set
                        // saFirstInfo stays null.
                        stops.snapshot = new TripDataStore(saFirstInfo, map, 2);
                    }
                    Log2.warn("OpData", "Service Status Good");

                    GlobalState.getTimeSettings().status = new androidx.appcompat.app.g_2(2, "Has Service");
                } else {
                    Log2.warn("OpData", "Wrong SA info");
                }
            }

        }

        // --- Parse current location ---

        final Node message2Level2 = message2.getNode(1);
        // This step runs whether or not the POI delta parsed, and a null geocode keeps the
        // previous location.
        final GeoPoint geocodingInfo = CurrentRideInfo.parseGeocode(message2Level2);
        if (geocodingInfo != null) {
            GlobalState.currentLocation = geocodingInfo;
        }

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public ServiceAreaPoisHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
