/*
 * Handles the server's trip-approved message through a single shared INSTANCE built with
 * Symbol.wssRiderTripApproved. handle parses the message, stores its first node as the active
 * trip, shows an approval dialog, updates the screen and replies with a set-system-state message.
 */
package app.ride.subscription;

import alerts.Dialogs;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.side.MessageHandler;

import app.selnonor.service.ScreenNavigator;

import app.session.GlobalState;

import app.sexp.Message2;
import app.sexp.SexpList;

import app.odt.trip.RideApprovedInfo;

import logging.Log2;

import app.value.Symbol;

import app.lisp.RequestContext;

public final class RiderAlightedHandler extends MessageHandler {
	public static final RiderAlightedHandler INSTANCE
		= new RiderAlightedHandler(Symbol.wssRiderTripApproved, 3);

	public RiderAlightedHandler(Symbol riderTripApproved, int i) {
		super(riderTripApproved, i);
	}

	@Override
	public Message2 handle(Message2 w, RequestContext ctx) {
		Log2.info("WssRiderAlightedSubrQ", "--- Server says trip approved");
		// Only node 0 of the parsed message is read, and any further nodes are ignored.
		GlobalState.setActiveTrip(RideApprovedInfo.parse(SexpList.parse(w).getNode(0)));
		Dialogs.showInfo(SelnoNorActivity.instance.getString(R.string.ride_approved), SelnoNorActivity.instance.getString(R.string.ride_has_been_approved));
		ScreenNavigator.instance.updateScreen2();
		return new SexpList(Symbol.setSystemState).toMessage();
	}
}
