/*
 * Applies a ride-list response to RidesFutureFragment. When the result is a ReservationResult
 * wrapping a FutureTripParser, its trips become GlobalState.pendingRides, replace the contents of
 * the fragment's rides list and trigger a full adapter refresh. Any other result leaves the list
 * untouched.
 */
package app.ride.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.barcode.BarcodeEncoder;

import app.trip.Ride;
import app.trip.FutureTripParser;

import app.request.ResponseCallback;

import app.result.ReservationResult;
import app.result.Result;

import app.session.GlobalState;

import java.util.List;

public final class RideListUpdateCallback implements ResponseCallback {
	public final int mode;
	public final RidesFutureFragment fragment;

	public RideListUpdateCallback(RidesFutureFragment f, int mode) {
		this.mode = mode;
		this.fragment = f;
	}

	@Override
	public void onResult(Result result) {
		// Mode 0 only reloads the list; other modes also stop the refresh spinner
		switch (mode) {
			case 0: {
				RidesFutureFragment f = fragment;
				List<Ride> l = f.rides;
				if (result instanceof ReservationResult) {
					BarcodeEncoder t = ((ReservationResult) result).reservation;
	
					if (t instanceof FutureTripParser) {
						FutureTripParser b = (FutureTripParser) t;
						// Caching the trips in GlobalState.pendingRides lets refreshRides later
						// refill the list from memory instead of sending another request.
						List<Ride> rides = (GlobalState.pendingRides = b.trips);
	
						l.clear();
						l.addAll(rides);
						f.adapter.notifyDataSetChanged();
					}
				}
	
				break;
			}
			default: {
				RidesFutureFragment f = fragment;
				List<Ride> l = f.rides;
				if (result instanceof ReservationResult) {
					ReservationResult r = (ReservationResult) result;
					BarcodeEncoder t = r.reservation;

					if (t instanceof FutureTripParser) {
						FutureTripParser b = (FutureTripParser) t;
						l.clear();
						List<Ride> rides = (GlobalState.pendingRides = b.trips);

						l.addAll(rides);
						f.adapter.notifyDataSetChanged();
					}
				}

				// This runs even when the result is not a usable list, so a failed refresh still
				// stops the spinner; swipeRefresh stays null until onCreateView assigns it.
				SwipeRefreshLayout srl = f.swipeRefresh;
				if (srl != null) {
					srl.setRefreshing(false);
				}
				break;
			}
		}

	}
}
