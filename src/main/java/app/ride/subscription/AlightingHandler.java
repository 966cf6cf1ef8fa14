/*
 * Handles the alighting push by parsing the first node as AlightingInfo and making it the active
 * trip. It then shows a notification built from the drop-off arrival strings, refreshes the screen
 * and replies setTripStatus.
 */
package app.ride.subscription;

import app.odt.trip.AlightingInfo;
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

public final class AlightingHandler extends MessageHandler {

	public static final AlightingHandler INSTANCE = new AlightingHandler(
			Symbol.wssRiderAlighting, 3);

	public AlightingHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderAlightingSubrQ", "--- Server says trip is alighting");

		AlightingInfo tripRecord = AlightingInfo.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);
		
		// The static activity instance is used for string lookup, so an activity must already
		// exist, or getString throws NullPointerException.
		SelnoNorActivity context = SelnoNorActivity.instance;

		StatusNotifier.show(context.getString(R.string.tripArrivesAtDropOffString),
						context.getString(R.string.arrivedDropoffString));

		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
