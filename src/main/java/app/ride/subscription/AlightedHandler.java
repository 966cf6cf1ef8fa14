/*
 * Handles the alighted push by parsing the first node as AllDoneInfo, setting it as the active
 * trip, and refreshing the screen. Unlike the alighting step it shows no notification. It replies
 * setSystemState rather than setTripStatus.
 */
package app.ride.subscription;

import app.odt.trip.AllDoneInfo;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class AlightedHandler extends MessageHandler {

	public static final AlightedHandler INSTANCE = new AlightedHandler(
			Symbol.wssRiderAlighted, 3);

	public AlightedHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderAlightedSubrQ", "--- Server says trip alighted");

		AllDoneInfo droppedState = AllDoneInfo.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(droppedState);
		
		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
