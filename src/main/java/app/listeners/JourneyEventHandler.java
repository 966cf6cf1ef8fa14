/*
 * Receives server results for journey status text and for stop lookup on the map, with kind fixing
 * the types of target and extra. Kinds 0 to 2 act only on a CountResult. They format one of three
 * string resources from the count, the global pending-start flag and the ride's title and time
 * label. Kind 0 writes the text into a TextView. Kinds 1 and 2 pass it to LoggedOnFragment with a
 * second label and then show the ride details. Every other kind drives a TransitStopMapFragment:
 * it recenters on a route result, offers a choice of stops, or reports a failure and clears the
 * pickup location.
 */
package app.listeners;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.common.ClientCallback;
import app.dialogs.ChoiceDialog;
import app.model.GeoPoint;
import logging.Log2;
import app.odt.trip.RideDetails;
import app.odt.trip.ScheduledRide;
import app.odt.trip.TripRecord;
import app.refresh.RefreshListener;
import app.request.ResponseCallback;
import app.result.CountResult;
import app.result.ErrorResult;
import app.result.Result;
import app.result.RouteResult;
import app.result.StopsResult;
import app.screens.LoggedOnFragment;
import app.session.AppSession;
import app.session.GlobalState;
import app.quaratra.TransitStopMapFragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

/**
 * Response callback whose handling is chosen by {@code kind}.
 */
public final class JourneyEventHandler implements ResponseCallback {
    public final int kind;
    public final Object target;
    public final Object extra;

    public JourneyEventHandler(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onResult(Result result) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;

        switch (kind) {
            case 0: {
                // target must be a ScheduledRide and extra a TextView. The casts run before the
                // result type is checked, so wrong types throw even when the result is not a
                // CountResult.
                final TripRecord tripRecord = (ScheduledRide) target;
                final TextView textView = (TextView) extra;

                if (result instanceof CountResult) {
                    final int countRemaining = ((CountResult) result).count;
                    Log2.log("OnJourneyFrame", "Stops Remaining: " + countRemaining);

                    // The remaining-stops text is used only when more than one stop is left and no
                    // start is pending. For example, count 3 with isPendingStart false gives
                    // stop_count_remaining. Count 3 with isPendingStart true gives stop_count_eta.
                    if (countRemaining > 1 && !AppSession.isPendingStart) {
                        textView.setText(SelnoNorActivity.instance.getString(R.string.stop_count_remaining, tripRecord.getTitle(),
                                countRemaining));
                    } else if (countRemaining != 0) {
                        final String timeText = tripRecord.getTimeLabel();
                        textView.setText(SelnoNorActivity.instance.getString(R.string.stop_count_eta, tripRecord.getTitle(),
                                countRemaining, timeText));
                    } else {
                        final String timeText = tripRecord.getTimeLabel();
                        textView.setText(SelnoNorActivity.instance.getString(R.string.now_heading, tripRecord.getTitle(),
                                timeText));
                    }
                }

                break;
            }
            case 1: {
                final LoggedOnFragment loggedOnFragment = (LoggedOnFragment) target;
                final RideDetails rideDetails = (RideDetails) extra;

                if (result instanceof CountResult) {
                    final int countRemaining = ((CountResult) result).count;

                    if (countRemaining > 1 && !AppSession.isPendingStart) {
                        // Kind 1 always uses comingSoon as the second label and reads title and
                        // time from RideDetails. Kind 2 differs only in using scheduled and a
                        // TripRecord.
                        loggedOnFragment.showStatus(SelnoNorActivity.instance.getString(R.string.stop_count_remaining, rideDetails.getTitle(),
                                countRemaining), SelnoNorActivity.instance.getString(R.string.comingSoon));
                        // showRideDetails follows showStatus in all three branches. A CountResult
                        // therefore always refreshes both the status and the details, while any
                        // other result leaves the fragment untouched.
                        loggedOnFragment.showRideDetails(rideDetails.tripInfo);
                    } else if (countRemaining != 0) {
                        final String timeText = rideDetails.getTimeLabel();
                        loggedOnFragment.showStatus(SelnoNorActivity.instance.getString(R.string.stop_count_eta, rideDetails.getTitle(),
                                countRemaining, timeText), SelnoNorActivity.instance.getString(R.string.comingSoon));
                        loggedOnFragment.showRideDetails(rideDetails.tripInfo);
                    } else {
                        final String timeText = rideDetails.getTimeLabel();
                        loggedOnFragment.showStatus(SelnoNorActivity.instance.getString(R.string.now_heading, rideDetails.getTitle(),
                                timeText), SelnoNorActivity.instance.getString(R.string.comingSoon));
                        loggedOnFragment.showRideDetails(rideDetails.tripInfo);
                    }
                }

                break;
            }
            case 2: {
                final LoggedOnFragment loggedOnFragment = (LoggedOnFragment) target;
                final TripRecord tripRecord = (TripRecord) extra;

                if (result instanceof CountResult) {
                    final int countRemaining = ((CountResult) result).count;

                    if (countRemaining > 1 && !AppSession.isPendingStart) {
                        loggedOnFragment.showStatus(SelnoNorActivity.instance.getString(R.string.stop_count_remaining, tripRecord.getTitle(),
                                countRemaining), SelnoNorActivity.instance.getString(R.string.scheduled));
                        loggedOnFragment.showRideDetails(tripRecord.tripInfo);
                    } else if (countRemaining != 0) {
                        final String timeText = tripRecord.getTimeLabel();
                        loggedOnFragment.showStatus(SelnoNorActivity.instance.getString(R.string.stop_count_eta, tripRecord.getTitle(),
                                countRemaining, timeText), SelnoNorActivity.instance.getString(R.string.scheduled));
                        loggedOnFragment.showRideDetails(tripRecord.tripInfo);
                    } else {
                        final String timeText = tripRecord.getTimeLabel();
                        loggedOnFragment.showStatus(SelnoNorActivity.instance.getString(R.string.now_heading, tripRecord.getTitle(),
                                timeText), SelnoNorActivity.instance.getString(R.string.scheduled));
                        loggedOnFragment.showRideDetails(tripRecord.tripInfo);
                    }
                }

                break;
            }
            // Reached for every kind above 2 or below 0. target must be a TransitStopMapFragment
            // and extra a SelnoNorActivity.
            default: {
                final TransitStopMapFragment transitStopMapFragment = (TransitStopMapFragment) target;
                final SelnoNorActivity activity = (SelnoNorActivity) extra;

                // The result types are tested before the success flag. A RouteResult or
                // StopsResult is therefore handled whatever its success value, and only other
                // failed results reach the error branch.
                if (result instanceof RouteResult) {
                    final GeoPoint route = ((RouteResult) result).route;
                    // The fragment's centerLocation is assigned first, so the ClientCallback
                    // stored in the time settings is built with the new route point and the
                    // current pickupLocation.
                    transitStopMapFragment.centerLocation = route;
                    GlobalState.getTimeSettings().geocodeResult = new ClientCallback(
                            transitStopMapFragment.centerLocation,
                            14, transitStopMapFragment.pickupLocation);
                    transitStopMapFragment.centerMapOnAddress();
                } else if (result instanceof StopsResult) {
                    final StopsResult stopsResult = (StopsResult) result;
                    DialogFragment choiceDialog = new ChoiceDialog(stopsResult.stops, new RefreshListener(14, transitStopMapFragment));
                    // The stop choice dialog cannot be dismissed by back or an outside tap. A
                    // choice goes to RefreshListener kind 14 with this fragment.
                    choiceDialog.setCancelable(false);
                    choiceDialog.show(SelnoNorActivity.instance.getSupportFragmentManager(), null);
                } else if (!result.success) {
                    if (result instanceof ErrorResult) {
                        final String errorMessage = ((ErrorResult) result).message;
                        SelnoNorActivity.showMessage(errorMessage);
                    } else {
                        activity.showMessageRes(R.string.cantFindThisAddressString);
                    }

                    // The pickup location is cleared after either kind of failure message, so the
                    // next lookup starts without it.
                    transitStopMapFragment.pickupLocation = null;
                }
            }
        }
    }
}
