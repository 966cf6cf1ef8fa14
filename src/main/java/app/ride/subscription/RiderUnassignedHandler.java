package app.ride.subscription;

import handler.MessageHandler;

import app.session.GlobalState;

import sexp.Message;
import app.sexp.SexpList;

import app.odt.trip.NotScheduledTrip;

import util.Log;

import app.value.Symbol;

import wss.RequestContext;

/**
 * Replaces the active trip with a not-scheduled one when the server unassigns it.
 */
public final class RiderUnassignedHandler extends MessageHandler {
	public static final RiderUnassignedHandler INSTANCE
		= new RiderUnassignedHandler(Symbol.wssRiderUnassigned, 3);

	public RiderUnassignedHandler(Symbol riderUnassigned, int i) {
		super(riderUnassigned, i);
	}

	@Override
	public Message handle(Message w, RequestContext ctx) {
		Log.info("WssRiderUnassignedSubrQ", "--- Server says trip has been unassigned");
		// The first node of the message is parsed as a NotScheduledTrip and overwrites any current
		// active trip.
		GlobalState.setActiveTrip(NotScheduledTrip.parse(SexpList.parse(w).getNode(0)));
		// Replies with setTripStatus rather than setSystemState, unlike the other subscription
		// handlers.
		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
