/*
 * Handles the server's rider-unassigned message through a single shared INSTANCE built with
 * Symbol.wssRiderUnassigned. handle parses the first node of the message as a not-scheduled trip,
 * makes that the active trip and replies with a set-trip-status message, with no dialog or screen
 * update.
 */
package app.ride.subscription;

import app.side.MessageHandler;

import app.session.GlobalState;

import app.sexp.Message2;
import app.sexp.SexpList;

import app.odt.trip.NotScheduledTrip;

import logging.Log2;

import app.value.Symbol;

import app.lisp.RequestContext;

public final class RiderUnassignedHandler extends MessageHandler {
	public static final RiderUnassignedHandler INSTANCE
		= new RiderUnassignedHandler(Symbol.wssRiderUnassigned, 3);

	public RiderUnassignedHandler(Symbol riderUnassigned, int i) {
		super(riderUnassigned, i);
	}

	@Override
	public Message2 handle(Message2 w, RequestContext ctx) {
		Log2.info("WssRiderUnassignedSubrQ", "--- Server says trip has been unassigned");
		GlobalState.setActiveTrip(NotScheduledTrip.parse(SexpList.parse(w).getNode(0)));
		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
