/*
 * Handles the departed-drop-off push by parsing the first node as AllDoneInfo and making it the
 * active trip. It then asks the navigator for its default screen, rather than refreshing the
 * current one as most trip handlers here do, and replies setSystemState.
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

public final class DepartedDropOffHandler extends MessageHandler {

	public static final DepartedDropOffHandler INSTANCE = new DepartedDropOffHandler(
			Symbol.wssRiderDepartedDropOff, 3);

	public DepartedDropOffHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderDepartedDropOffSubrQ", "--- Server says journey departed drop off stop");

		AllDoneInfo tripRecord = AllDoneInfo.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);

		ScreenNavigator.instance.showDefault();
		
		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
