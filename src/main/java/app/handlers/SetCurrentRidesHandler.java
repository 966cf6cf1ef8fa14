/*
 * Parses the current rides from the first header node into a CurrentRideInfo and stores it as
 * GlobalState.activeTrip when parsing succeeds. It then deletes the named requests with
 * SuccessResult and returns setSystemState followed by actionUpdateCurrentTripScreen.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.rider.model.CurrentRideInfo;
import app.session.GlobalState;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Sets the current rides from the server reply
public final class SetCurrentRidesHandler extends MessageHandler {

    /**
     * Bound to selnoNorCurrentTrip with arity 3.
     */
    public static final SetCurrentRidesHandler instance = new SetCurrentRidesHandler(Symbol.selnoNorCurrentTrip, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SetCurrentRides", "Inside SelnoNorCurrentRideSubrQ", message);
        final Node currentRideNode = reply.headers.getNode(0);

        // Parse Current Ride Info
        CurrentRideInfo currentRides = null;
        // A parse failure is logged and treated the same as no ride information.
        try { currentRides = new CurrentRideInfo(currentRideNode, 1); } catch (Throwable e) { Log2.error("currentRide", e); }

        // Update Global State
        if (currentRides == null) {
            // Without parsed rides the previous activeTrip is kept, not cleared, yet the requests
            // still get SuccessResult and the update-screen action is still returned.
            Log2.info("SetCurrentRides", "No rides information");
        } else {
            Log2.info("SetCurrentRides", "Got current rides information from the server");
            GlobalState.activeTrip = currentRides;
        }
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

        // Return Response
        return new SexpList(Symbol.setSystemState, Symbol.actionUpdateCurrentTripScreen)
                .toMessage();
    }

    public SetCurrentRidesHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
