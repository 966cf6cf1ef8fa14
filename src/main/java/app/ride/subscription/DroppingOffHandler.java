/*
 * Handles the dropping-off push by parsing the first node as AlightingInfo, as the alighting push
 * does, and making it the active trip. It shows a notification built from the trip-ending strings,
 * refreshes the screen and replies setTripStatus.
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

public final class DroppingOffHandler extends MessageHandler {

	public static final DroppingOffHandler INSTANCE = new DroppingOffHandler(
			Symbol.wssRiderDroppingOff, 3);

	public DroppingOffHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {
		
		Log2.info("WssRiderDroppingOffSubrQ","--- Server says trip is dropping off");

		AlightingInfo tripRecord = AlightingInfo.parse(SexpList.parse(msg).getNode(0));
		GlobalState.setActiveTrip(tripRecord);
		
		SelnoNorActivity context = SelnoNorActivity.instance;

		StatusNotifier.show(context.getString(R.string.tripEndingString),
				context.getString(R.string.droppingYouOffString));

		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
