/*
 * Handles the picking-up push by parsing RideDetails and making it the active trip. When the
 * active trip's ride is a TripRecord, currentMap is replaced with a ClientCallback aimed at the
 * ride's next stop. The handler then notifies the rider, refreshes the screen and replies
 * setTripStatus.
 */
package app.ride.subscription;

import app.model.GeoPoint;
import app.odt.trip.Ride;
import app.odt.trip.RideDetails;
import app.odt.trip.TripRecord;
import app.rider.model.CurrentRideInfo;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import app.common.ClientCallback;
import logging.Log2;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import app.lisp.RequestContext;
import app.side.MessageHandler;
import z2.StatusNotifier;

public final class PickingUpHandler extends MessageHandler {

	public static final PickingUpHandler INSTANCE = new PickingUpHandler(
			Symbol.wssRiderPickingUp, 3);

	public PickingUpHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {
		
		Log2.info("WssRiderPickingUpSubrQ", "--- Server says trip is picking up");

		RideDetails ride = RideDetails.parse(SexpList.parse(msg).getNode(0));
		
		GlobalState.setActiveTrip(ride);
		
		// ride is dereferenced here, so a null result from parse throws NullPointerException
		// before anything else runs.
		GeoPoint geocode=ride.nextStopDetail;
		
		// The active trip is read back after being set, so the TripRecord check runs on whatever
		// setActiveTrip stored and not on the parsed ride itself.
		CurrentRideInfo trip = GlobalState.activeTrip;
		
		if (trip != null) {
			Ride ride1 = (Ride) trip.ride;
			
			if (ride1 instanceof TripRecord) {
				TripRecord tripRecord=(TripRecord) ride1;
				GlobalState.currentMap = new ClientCallback(tripRecord.tripInfo,25,geocode);
			}
			
		}
		
		SelnoNorActivity context = SelnoNorActivity.instance;

		StatusNotifier.show(context.getString(R.string.tripComingString),
								context.getString(R.string.pickingYouUpString));

		ScreenNavigator.instance.updateScreen2();

		return new SexpList(Symbol.setTripStatus).toMessage();
	}

}
