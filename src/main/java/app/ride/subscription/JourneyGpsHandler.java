/*
 * Handles a GPS push for the rider's journey by parsing node 1 into a GeoPoint. When the active
 * trip's ride is a TripRecord, a new ClientCallback built from its tripInfo and that point
 * replaces GlobalState.currentMap. When activityState is not 1 and the current screen is a
 * CurrentRideFragment showing a BusFragment, a RideActionRunnable carrying the point and ride
 * details is run on the UI thread. The reply is always setSystemState.
 */
package app.ride.subscription;

import app.model.GeoPoint;
import app.odt.trip.Ride;
import app.odt.trip.RideDetails;
import app.odt.trip.TripRecord;
import app.rider.model.CurrentRideInfo;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.ui.RideActionRunnable;
import app.currentride.CurrentRideFragment;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import app.common.ClientCallback;
import logging.Log2;
import com.calneto.selnonor.SelnoNorActivity;
import panel.Panel;
import app.lisp.RequestContext;
import app.side.MessageHandler;
import bus.BusFragment;

public final class JourneyGpsHandler extends MessageHandler {
	
	public static final JourneyGpsHandler INSTANCE = new JourneyGpsHandler(
			Symbol.wssRiderJourneyGps, 3);

	public JourneyGpsHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {
		
		Log2.info("WssRiderJourneyGpsSubrQ", "--- Server send GPS");

		SexpList r = SexpList.parse(msg);

		r.getStringAt(0);
		
		GeoPoint geocode = CurrentRideInfo.parseGeocode(r.getNode(1));
		
		CurrentRideInfo trip = GlobalState.activeTrip;
		
		if (trip != null) {
			// A null ride fails the instanceof test below, so the map update is simply skipped.
			Ride ride = (Ride) trip.ride;
			
			if (ride instanceof TripRecord) {
				TripRecord tripRecord=(TripRecord) ride;
				GlobalState.currentMap = new ClientCallback(tripRecord.tripInfo,25,geocode);
			}
			
		}
		
		if (SelnoNorActivity.instance.activityState != 1) {
			Panel cur = ScreenNavigator.instance.screen;
			if (cur instanceof CurrentRideFragment) {
				CurrentRideFragment cur1 = (CurrentRideFragment) cur;
				if (cur1.currentFrame instanceof BusFragment) {
					// The ride details come from GlobalState rather than the message, so they
					// reflect the most recent trip push.
					Ride ride = GlobalState.getActiveTripInfo();
					if (ride instanceof RideDetails) {
					RideDetails rideDetails=(RideDetails) ride;
					String vehicleId = rideDetails.getTitle();
					// runOnUiThread hands the view work to the main thread, where Android requires
					// view changes, and runs it at once if the handler is already there.
					SelnoNorActivity.instance.runOnUiThread(new RideActionRunnable(cur1, geocode, rideDetails, vehicleId, 1));
					}
				}
			}
		}
		
		return new SexpList(Symbol.setSystemState).toMessage();

		
	}
	

}
