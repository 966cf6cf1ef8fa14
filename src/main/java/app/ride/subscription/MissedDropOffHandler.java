/*
 * Handles the missed-drop-off push by parsing the first node as RideMissedInfo, making it the
 * active trip and refreshing the screen. It shows no notification and replies setSystemState,
 * unlike the missed-pickup handler.
 */
package app.ride.subscription;

import app.odt.trip.RideMissedInfo;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class MissedDropOffHandler extends MessageHandler {

	public static final MissedDropOffHandler INSTANCE = new MissedDropOffHandler(
			Symbol.wssRiderMissedDropOff, 3);

	public MissedDropOffHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderMissedDropOffSubrQ", "--- Server says journey missed drop off stop");

		RideMissedInfo tripRecord = RideMissedInfo.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);

		ScreenNavigator.instance.updateScreen2();
		
		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
