/*
 * Turns a geocode reply into a result for the waiting requests. The first header node is parsed as
 * a geocode. The reply's sequence numbers are then settled either with an error carrying a
 * localized no-geocode text or with a RouteResult holding the point. Both branches return the same
 * setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.model.GeoPoint;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.result.RouteResult;
import app.rider.model.CurrentRideInfo;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import java.util.ArrayList;

public final class NotInGeofenceGeocodeSubr extends MessageHandler {
  public static final NotInGeofenceGeocodeSubr INSTANCE =
      new NotInGeofenceGeocodeSubr(Symbol.selnoNorNotInGeofenceGeocode, 3);

  public NotInGeofenceGeocodeSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorNotInGeofenceGeocodeSubrQ", "Inside SelnoNorNotInGeofenceGeocodeSubrQ", message);
    ArrayList<Long> seq = reply.seqNumbers;
    Node head = reply.headers.getNode(0);
    GeoPoint geo = CurrentRideInfo.parseGeocode(head);

    // A null point from parseGeocode is the only failure case handled. The same sequence numbers
    // are still passed to deleteRequests on this path, with an ErrorResult whose flag is false.
    if (geo == null) {
      Log2.info("SelnoNorNotInGeofenceGeocodeSubrQ", "Null geocode coming back");
      SelnoNorActivity activity = SelnoNorActivity.instance;
      ErrorResult error = new ErrorResult(activity.getString(R.string.noGeocodeString), false);
      activity.deleteRequests(seq, error);
    } else {
      Log2.info("SelnoNorNotInGeofenceGeocodeSubrQ", "Getting geocode [" + geo + "]");
      RouteResult result = new RouteResult(geo);

      SelnoNorActivity.instance.deleteRequests(seq, result);
    }

    return new SexpList(Symbol.setSystemState).build();
  }
}
