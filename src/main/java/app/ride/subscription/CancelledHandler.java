/*
 * Handles the cancelled push by rebuilding a PlainEventInfo from the payload's trip time and trip
 * and making it the active trip. It then notifies the rider that the ride was cancelled, refreshes
 * the screen and replies setTripStatus.
 */
package app.ride.subscription;

import app.odt.trip.PlainEventInfo;
import app.odt.trip.TripTime;
import app.rider.model.RideStatusTrip;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import app.barcode.BarcodeEncoder;
import app.lisp.RequestContext;
import app.side.MessageHandler;
import z2.StatusNotifier;

public final class CancelledHandler extends MessageHandler {

	public static final CancelledHandler INSTANCE = new CancelledHandler(
			Symbol.wssRiderCancelled, 3);

	public CancelledHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderCancelledSubrQ", "--- Server says trip is cancelled");

		Node payload = SexpList.parse(msg).getNode(0);

		PlainEventInfo x;

		// Any failure while parsing, including an Error, is logged and leaves x null, so
		// setActiveTrip receives null and the rest of the handler still runs.
		try {
			// The list parseSexp returns for the selnoNorTripCancelled symbol is expected to hold
			// the time at node 1 and the trip at node 2.
			SexpList arr = BarcodeEncoder.parseSexp(payload, Symbol.selnoNorTripCancelled);
			TripTime t = TripTime.parse(arr.getNode(1));
			RideStatusTrip trip = RideStatusTrip.parse(arr.getNode(2));

			x = new PlainEventInfo(t, trip);
		} catch (Throwable ex) {
			Log2.error("OdtRideCancelled", ex);
			x = null;
		}
		
		GlobalState.setActiveTrip(x);
		
		// The cancellation notice is shown even when parsing failed.
		SelnoNorActivity context = SelnoNorActivity.instance;

		StatusNotifier.show(context.getString(R.string.rideCancelledString),
				context.getString(R.string.yourRideHasBeenCancelled));

		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
