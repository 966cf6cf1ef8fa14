/*
 * Handles the departed-pickup push by parsing the first node as WaitingState and making it the
 * active trip, then refreshing the screen. It uses the same record type as the boarded push but
 * replies setSystemState instead of setTripStatus.
 */
package app.ride.subscription;

import app.odt.trip.WaitingState;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class DepartedPickupHandler extends MessageHandler {

	public static final DepartedPickupHandler INSTANCE = new DepartedPickupHandler(
			Symbol.wssRiderDepartedPickUp, 3);

	public DepartedPickupHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderDepartedPickupSubrQ", "--- Server says journey departed pick up stop");

		WaitingState tripRecord = WaitingState.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);
		
		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
