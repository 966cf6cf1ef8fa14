/*
 * Handles a location-added reply. The reply is logged and parsed, and its first header node
 * becomes a RideStopDetail. That detail, wrapped in a PriceResult, settles the requests named by
 * the reply's sequence numbers, and the handler answers with a bare setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.PriceResult;
import app.ride.model.RideStopDetail;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class LocationAddedSubr extends MessageHandler {
  public static final LocationAddedSubr INSTANCE =
      new LocationAddedSubr(Symbol.selnoNorLocationAdded, 3);

  public LocationAddedSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorLocationAdded", "Inside SelnoNorLocationAddedSubrQ", message);

    Node head = reply.headers.getNode(0);
    RideStopDetail location = new RideStopDetail(head);

    Log2.info("SelnoNorLocationAdded", "Location added [" + location.formatShortName() + "]");

    // All of the reply's sequence numbers go into one call, together with a single PriceResult
    // built from the parsed stop, after the stop's short name has been logged.
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new PriceResult(location));

    return new SexpList(Symbol.setSystemState).build();
  }
}
