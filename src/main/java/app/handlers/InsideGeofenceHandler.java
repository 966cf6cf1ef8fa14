/*
 * Answers an is-inside-geofence request by checking whether the reply's headers hold a value at
 * index 0, then deletes the named requests with NoticeResult if they do or SuccessResult if not,
 * and returns setSystemState.
 */
package app.handlers;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.NoticeResult;
import app.result.SuccessResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Request: Is Inside Geofence
public final class InsideGeofenceHandler extends MessageHandler {

    public static final InsideGeofenceHandler instance = new InsideGeofenceHandler(Symbol.selnoNorIsInsideGeofence, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorIsInsideGeofenceSubrQ", "Inside SelnoNorIsInsideGeofenceSubrQ", message);


        var msgNums = reply.seqNumbers;
        // Only the presence of a value at index 0 decides the result; the value itself is not read
        // here.
        if (reply.headers.hasValueAt(0)) {
            SelnoNorActivity.instance.deleteRequests(msgNums, NoticeResult.INSTANCE);
        } else {
            SelnoNorActivity.instance.deleteRequests(msgNums, SuccessResult.INSTANCE);
        }

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public InsideGeofenceHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
