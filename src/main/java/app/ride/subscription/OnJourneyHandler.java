/*
 * Handles the on-journey push by parsing the first node as ScheduledRide and making it the active
 * trip. It shows a notification built from the trip-assigned strings, refreshes the screen and
 * replies setTripStatus.
 */
package app.ride.subscription;

import app.odt.trip.ScheduledRide;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import app.lisp.RequestContext;
import app.side.MessageHandler;
import z2.StatusNotifier;

public final class OnJourneyHandler extends MessageHandler {

	public static final OnJourneyHandler INSTANCE = new OnJourneyHandler(
			Symbol.wssRiderOnJourney, 3);

	public OnJourneyHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {
		
		Log2.info("WssRiderOnJourneySubrQ", "--- Server says trip is on journey");

		ScheduledRide tripRecord = ScheduledRide.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);
		
		SelnoNorActivity context = SelnoNorActivity.instance;

		StatusNotifier.show(context.getString(R.string.tripAssignedString),
								context.getString(R.string.yourTripHasBeenAssigned));

		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
