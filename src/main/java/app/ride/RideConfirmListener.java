/*
 * Acts on the positive button of a ride dialog for one trip. Code 0 shows a wait dialog and sends
 * a request carrying the trip's ride id, while every other code opens the trip through
 * ScreenNavigator.
 */
package app.ride;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.calneto.selnonor.SelnoNorActivity;

import app.selnonor.service.ScreenNavigator;
import app.selnonor.state.SimpleRequest;
import app.cancel.ResultCallback;
import app.trip.Ride;

import app.util.BarcodeEncoder;

public final class RideConfirmListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final Ride trip;

    public RideConfirmListener(Ride trip, int action)
    {
	this.action = action;
	this.trip = trip;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
	String tag;
	switch (action)
	{
	case 0:
	    tag = "PopCancellationDialog";
	    // The wait dialog is handed to the result callback, which closes it on the reply.
	    AlertDialog d1 = BarcodeEncoder.showProgressDialog(tag);
	    SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(0, trip.rideId), new ResultCallback(d1, 5));
	    break;
	case 1:
	    // Codes 1 and 3 pass false as the second showTrip argument; code 2 and any unlisted code
	    // pass true.
	    ScreenNavigator.instance.showTrip(trip, false, false);
	    break;
	case 2:
	    ScreenNavigator.instance.showTrip(trip, true, false);
	    break;
	case 3:
	    ScreenNavigator.instance.showTrip(trip, false, false);
	    break;
	default:
	    ScreenNavigator.instance.showTrip(trip, true, false);
	}
    }
}
