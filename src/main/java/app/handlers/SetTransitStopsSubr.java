/*
 * Applies a delta of transit stops for one service area to shared caches on
 * GlobalState.firstTimeSetup. Requests are settled with success first, then the first header node
 * is parsed into three parts: a service area, account settings and a set of stops. The delta is
 * used only when its service area token equals the one in the time settings. Active stops are
 * written into a stop-code map and a locator map, and inactive ones are removed from both. A
 * TripDataStore over the locator map is then stored. Header node 1 is parsed as the current
 * location in every case.
 */
package app.handlers;

import androidx.appcompat.app.g_2;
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
import app.rider.model.ServiceAreaPoiDeltaSet;
import app.rider.model.ServiceAreaStopsDeltaInfo;
import app.rider.model.TransitStopInfo2;
import app.rider.model.TransitStopInfoRecord;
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

public final class SetTransitStopsSubr extends MessageHandler {
  public static final SetTransitStopsSubr INSTANCE =
      new SetTransitStopsSubr(Symbol.selnoNorSetServiceAreaStops, 3);

  public SetTransitStopsSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = RequestLogger.logAndParse("SetTransitStops", "Inside SelnoNorSetServiceAreaStopsSubrQ", message);
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

    final SexpList content = reply.headers;
    Node node = content.getNode(0);
    ServiceAreaInfo center = null;
    ServiceAreaStopsDeltaInfo info;
    // Parse failures of any kind are logged and leave info null. That skips the whole delta but
    // not the location update at the end.
    try {
      info = new ServiceAreaStopsDeltaInfo(node, 1);
    } catch (Throwable e) {
      Log2.error("SelnoNorDayServiceAreaStopsDeltaInfo", e);
      info = null;
    }
    if (info == null) {
      Log2.info("SetTransitStops", "No transit stops coming back");
    } else {
      ServiceAreaInfo serviceAreaInfo = (ServiceAreaInfo) info.first;
      RequestBuilder currentState = GlobalState.firstTimeSetup;
      Log2.info("OpData", "Handling Transit Stops");

      final StringToken sa = GlobalState.getTimeSettings().serviceArea;
      // With no service area in the time settings the delta is dropped without a warning; a
      // different token logs Wrong SA info.
      if (sa != null) {
        final StringToken serviceAreaToken = serviceAreaInfo == null ? null : serviceAreaInfo.serviceArea;
        if (sa.equals(serviceAreaToken)) {
          RequestBuilder newState = GlobalState.firstTimeSetup;
          // Both maps belong to the shared firstTimeSetup object and are changed in place, so
          // entries from earlier deltas stay unless a later delta removes them.
          final HashMap<String, Object> geoCache = (HashMap<String, Object>) newState.method;
          final HashMap<LocationKey, Object> addressCache = (HashMap<LocationKey, Object>) newState.target;

          newState.builder = serviceAreaInfo == null ? null : serviceAreaInfo.serviceArea;

          final AccountSettings accountInfo = (AccountSettings) info.second;
          newState.body = accountInfo == null ? null : (IntTriple) accountInfo.value;

          ServiceAreaPoiDeltaSet points = (ServiceAreaPoiDeltaSet) info.third;
          if (points != null) {
            // HashSet iteration order is not defined, so which stop supplies the center point can
            // differ between runs over the same set.
            for (TransitStopInfo2 poi : (HashSet<TransitStopInfo2>) points.items) {
              // the first stop's point is used for the stored area
              if (center == null) {
                center = poi.point;
              }

              final boolean active = poi.primary;
              final LocationKey key = poi.locator;

              final String code = poi.code;
              // Example: a primary stop with code X and locator K puts a record under K and under
              // X. A later delta that lists the same stop as not primary removes both entries.
              if (active) {
                addressCache.put(key, new TransitStopInfoRecord(poi.token, code, poi.label, poi.payload, poi.point, poi.enabled, poi.order));
                geoCache.remove(code);
                geoCache.put(code, new TransitStopInfoRecord(poi.token, poi.code, poi.label, poi.payload, poi.point, poi.enabled, poi.order));
              } else {
                addressCache.remove(key);
                geoCache.remove(code);
              }
            }
            // This is built only when the delta carried a stop set; center stays null if that set
            // was empty.
            TripDataStore currentArea = new TripDataStore(center, addressCache, 4);

            newState.extra = currentArea;
          }
          GlobalState.getTimeSettings().status = new g_2(2, "Has Service");
        } else {
          Log2.warn("OpData", "Wrong SA info");
        }
      }
    }

    GeoPoint geo = CurrentRideInfo.parseGeocode(content.getNode(1));
    if (geo != null) {
      GlobalState.currentLocation = geo;
    }
    return new SexpList(Symbol.setSystemState).build();
  }
}
