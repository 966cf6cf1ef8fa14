/*
 * Handles the reply to a ride history request for a CancelledRidesFragment. When the reply is a
 * ReservationResult whose reservation is a FutureTripParser, its trips become the GlobalState
 * history and are copied into the fragment's rides list before the adapter is told to redraw. Type
 * 0 serves the first load; any other type also stops the refresh spinner.
 */
package app.rides;

import app.request.ResponseCallback;
import app.result.ReservationResult;
import app.result.Result;
import app.session.GlobalState;
import app.trip.FutureTripParser;
import app.trip.Ride;

import app.barcode.BarcodeEncoder;

import java.util.List;

/**
 *  Callback for updating the cancelled rides history list.
 */
public final class DataUpdateCallback implements ResponseCallback {

    /**
     * 0 for the load from loadRides; the swipe refresh passes 1, and every value other than 0
     * takes the same path.
     */
    public final int type;

    public final CancelledRidesFragment fragment;

    public DataUpdateCallback( CancelledRidesFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Result result) {
        switch (type) {
            case 0:
                List<Ride> rides = fragment.rides;

                if (result != null && result instanceof ReservationResult) {
                    ReservationResult reservationResult = (ReservationResult) result;
                    BarcodeEncoder reservation = reservationResult.reservation;

                    if (reservation instanceof FutureTripParser) {
                        GlobalState.setRideHistory(((FutureTripParser) reservation).trips);
                        rides.clear();
                        // The list is refilled from GlobalState rather than from trips directly,
                        // so it shows what the cache holds after the update.
                        rides.addAll(GlobalState.getRideHistory());
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                rides = fragment.rides;
                if (result instanceof ReservationResult) {
                    final ReservationResult reservationResult = (ReservationResult) result;
                    BarcodeEncoder reservation = reservationResult.reservation;

                    if (reservation instanceof FutureTripParser) {
                        rides.clear();
                        GlobalState.setRideHistory( ((FutureTripParser) reservation).trips );
                        rides.addAll(GlobalState.getRideHistory());
                        fragment.adapter.notifyDataSetChanged();
                    }
                }

                // Runs for any reply, including null or another result type, so a failed refresh
                // still stops the spinner.
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                break;
        }
    }
}
