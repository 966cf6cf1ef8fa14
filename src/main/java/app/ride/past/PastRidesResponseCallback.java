/*
 * Handles the reply to a past-rides request for one PastRidesFragment. If the result is a
 * ReservationResult whose reservation is a FutureTripParser, its trips become the new
 * GlobalState.sitesList and replace the fragment's rides, then the adapter is told to redraw. Any
 * other reply leaves both unchanged. Type 0 stops there, while every other type also turns off the
 * fragment's swipe-refresh indicator.
 */
package app.ride.past;

import logging.Log2;

import app.recent.RecentAdapter;
import app.request.ResponseCallback;
import app.result.ReservationResult;
import app.result.Result;
import app.session.GlobalState;
import app.trip.FutureTripParser;

import app.barcode.BarcodeEncoder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public final class PastRidesResponseCallback implements ResponseCallback {
	/**
	 * loadRides passes 0. Any other value selects the branch that also ends a swipe refresh.
	 */
	public final int type;
	public final PastRidesFragment fragment;
	
	public PastRidesResponseCallback(PastRidesFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Result theResponse) {
		switch (type) {
			case 0:
				PastRidesFragment outerFragment = this.fragment;
				ArrayList prevRides = outerFragment.rides;
				Log2.log("Rides_R2_PastTab", "onResponse in refresh()");
				if (theResponse != null && theResponse instanceof ReservationResult) {
					ReservationResult result = (ReservationResult)theResponse;
					BarcodeEncoder reservationObj = result.reservation;
					boolean isFutureTrip = reservationObj instanceof FutureTripParser;
					if (isFutureTrip) {
						FutureTripParser futureTrip = (FutureTripParser)reservationObj;
						// Writing the cache here means the next loadRides call takes the cached
						// path instead of sending another request.
						ArrayList futureTrips = (ArrayList) (GlobalState.sitesList = futureTrip.trips);
						prevRides.clear();
						prevRides.addAll(futureTrips);
						RecentAdapter recentAdapter = outerFragment.adapter;
						recentAdapter.notifyDataSetChanged();
					}
				}
				
				return;
			default:
				outerFragment = this.fragment;
				prevRides = outerFragment.rides;
				Log2.log("Rides_R2_PastTab", "onResponse in refresh()");
				if (theResponse != null && theResponse instanceof ReservationResult) {
					ReservationResult result = (ReservationResult)theResponse;
					BarcodeEncoder reservationObj = result.reservation;
					boolean isFutureTrip = reservationObj instanceof FutureTripParser;
					if (isFutureTrip) {
						FutureTripParser futureTrip = (FutureTripParser)reservationObj;
						prevRides.clear();
						prevRides.addAll(GlobalState.sitesList = futureTrip.trips);
						RecentAdapter recentAdapter = outerFragment.adapter;
						recentAdapter.notifyDataSetChanged();
					}
				}
				
				// The indicator is cleared even when the reply carried no trips. It is skipped
				// only if onCreateView has not yet stored the layout.
				SwipeRefreshLayout swipeRefresh = outerFragment.swipeRefresh;
				if (swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
				
				return;
		}
	}
}
