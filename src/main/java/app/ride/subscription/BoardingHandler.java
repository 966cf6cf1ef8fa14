/*
 * Handles the boarding push by parsing the first node as BoardingInfo and making it the active
 * trip. It then shows a notification built from the pickup arrival strings, refreshes the screen
 * and replies setTripStatus.
 */
package app.ride.subscription;

import app.odt.trip.BoardingInfo;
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

public final class BoardingHandler extends MessageHandler {

	public static final BoardingHandler INSTANCE = new BoardingHandler(
			Symbol.wssRiderBoarding, 3);

	public BoardingHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderBoardingSubrQ", "--- Server says trip is boarding");

		BoardingInfo tripRecord = BoardingInfo.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);
		
		// The static activity instance must be set before this push arrives, or the getString
		// calls below throw NullPointerException.
		SelnoNorActivity context = SelnoNorActivity.instance;

		StatusNotifier.show(context.getString(R.string.tripArrivesAtPickupString),
						context.getString(R.string.arrivedAtPickupString));

		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
