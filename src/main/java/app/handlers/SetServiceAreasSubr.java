/*
 * Loads service areas from a reply. The requests are settled with success first, so they are
 * answered even if parsing then fails. Next the first header node is parsed into a VehicleInfo,
 * and only a non-empty result replaces GlobalState.vehicleInfo.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.odt.trip.VehicleInfo;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.session.GlobalState;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;
import java.util.ArrayList;

public final class SetServiceAreasSubr extends MessageHandler {
  public static final SetServiceAreasSubr INSTANCE =
      new SetServiceAreasSubr(Symbol.selnoNorSetServiceAreas, 3);

  public SetServiceAreasSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = RequestLogger.logAndParse("SetServiceAreas", "Inside SelnoNorSetServiceAreasSubrQ", message);
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

    final SexpList content = reply.headers;
    Node node = content.getNode(0);
    VehicleInfo info;
    // Any Throwable from parsing is logged and treated as no data, so a malformed reply leaves the
    // stored areas as they were.
    try {
      info = new VehicleInfo(node, 0);
    } catch (Throwable e) {
      Log2.error("OdtServiceAreasInfo", e);
      info = null;
    }
    // A null info and an empty payload list both skip the update. For example, a payload of 3
    // entries is stored and logged as SETTING [3].
    if (info == null || ((ArrayList) info.payload).size() == 0) {
      Log2.info("SetServiceAreas", "No service areas coming back");
    } else {
      GlobalState.vehicleInfo = info;
      Log2.info("SetServiceAreas", "SETTING [" + ((ArrayList) info.payload).size() + "] Service Areas to Data");
    }
    return new SexpList(Symbol.setSystemState).build();
  }
}
