/*
 * Parses the service area geofence from the first header node into a ListInfo and logs its items
 * when present. It then deletes the named requests with a ScheduleResult built from it and returns
 * setSystemState.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lorrenia.ListInfo;
import app.lisp.RequestContext;
import app.result.ScheduleResult;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Request: Set Service Area Geofence & Info
public final class ServiceAreaGeofenceHandler extends MessageHandler {

    public static final ServiceAreaGeofenceHandler instance = new ServiceAreaGeofenceHandler(Symbol.selnoNorSetServiceAreaGeofence, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorSetServiceAreaGeofenceSubrQ", "Inside apply", message);

        Node rawInfoNode = reply.headers.getNode(0);
        ListInfo listInfo = null;
        // A parse failure is logged and leaves listInfo null; the ScheduleResult is still created
        // and delivered with that null.
        try { listInfo = new ListInfo(rawInfoNode, 2);
        } catch (Throwable e) { Log2.error("OdtServiceAreaGeofenceInfo", e); }

        // Both checks guard only the log call; items can be null even when listInfo exists.
        if (listInfo != null && listInfo.items != null) {
            Log2.info("SelnoNorSetServiceAreaGeofenceSubrQ", listInfo.items.toString());
        }
        ScheduleResult serviceGeofence = new ScheduleResult(listInfo);
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, serviceGeofence);
        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public ServiceAreaGeofenceHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
