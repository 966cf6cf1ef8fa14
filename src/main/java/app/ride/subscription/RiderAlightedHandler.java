package app.ride.subscription;

import alerts.Dialogs;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import handler.MessageHandler;

import app.selnonor.service.ScreenNavigator;

import app.session.GlobalState;

import sexp.Message;
import app.sexp.SexpList;

import trip.ScheduledTrip;

import util.Log;

import app.value.Symbol;

import wss.RequestContext;

/**
 * Registered under Symbol.wssRiderTripApproved, so it runs when a trip is approved, whatever the
 * class name says.
 */
public final class RiderAlightedHandler extends MessageHandler {
	public static final RiderAlightedHandler INSTANCE
		= new RiderAlightedHandler(Symbol.wssRiderTripApproved, 3);

	public RiderAlightedHandler(Symbol riderTripApproved, int i) {
		super(riderTripApproved, i);
	}

	@Override
	public Message handle(Message w, RequestContext ctx) {
		Log.info("WssRiderAlightedSubrQ", "--- Server says trip approved");
		// Expects the first node of the message to be a scheduled trip; an empty message fails
		// here before anything else runs.
		GlobalState.setActiveTrip(ScheduledTrip.parse(SexpList.parse(w).getNode(0)));
		Dialogs.showInfo(SelnoNorActivity.instance.getString(R.string.ride_approved), SelnoNorActivity.instance.getString(R.string.ride_has_been_approved));
		ScreenNavigator.INSTANCE.updateScreen2();
		return new SexpList(Symbol.setSystemState).toMessage();
	}
}
