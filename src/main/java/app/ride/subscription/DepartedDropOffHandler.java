package app.ride.subscription;

import app.odt.trip.DroppedState;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import a3.Log2;
import w4.RequestContext;
import x4.MessageHandler;

/**
 * Vehicle left the drop-off, so the trip is over.
 */
public final class DepartedDropOffHandler extends MessageHandler {

	public static final DepartedDropOffHandler INSTANCE = new DepartedDropOffHandler(
			Symbol.wssRiderDepartedDropOff, 3);

	public DepartedDropOffHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderDepartedDropOffSubrQ", "--- Server says journey departed drop off stop");

		DroppedState tripRecord = DroppedState.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);

		// Returns to the default screen instead of refreshing the ride screen.
		ScreenNavigator.instance.showDefault();
		
		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
