/*
 * Handles the boarded push by parsing the first node as WaitingState, making it the active trip
 * and refreshing the screen. No notification is shown, and the reply is setTripStatus.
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

public final class BoardedHandler extends MessageHandler {

	public static final BoardedHandler INSTANCE = new BoardedHandler(
			Symbol.wssRiderBoarded, 3);

	public BoardedHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderBoardedSubrQ", "--- Server says trip is onboard");

		WaitingState tripRecord = WaitingState.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);
		
		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
