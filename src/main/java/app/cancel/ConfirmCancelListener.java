/*
 * Runs when the user confirms cancellation. It shows a progress dialog, sends a cancel request
 * built from the ride's id, and leaves ResultCallback to close that dialog when the reply arrives.
 * The kinds differ only in which ResultCallback kind gets the reply: 0, 2, or 7 for any other
 * value.
 */
package app.cancel;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util.BarcodeEncoder;
import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.selnonor.state.SimpleRequest;

import com.calneto.selnonor.SelnoNorActivity;

public final class ConfirmCancelListener implements DialogInterface.OnClickListener
{
public final int kind;

public final Ride state;

public ConfirmCancelListener(Ride ride, int kind)
{
    super();
    this.kind = kind;
    this.state = ride;
}

@Override
public final void onClick(DialogInterface dialogInterface, int which)
{
    switch (this.kind)
    {
        case 0:
        {
            // The progress dialog goes to the callback, which dismisses it once the response comes
            // back.
            AlertDialog dialog = BarcodeEncoder.showProgressDialog("PopCancellationDialog");
            // Casting state to TripRecord throws ClassCastException if the ride is any other Ride
            // subtype.
            SelnoNorActivity.instance.sendRequestWithCallback(
                    new SimpleRequest(0, ((TripRecord) state).tripInfo.rideId),
                    new ResultCallback(dialog, 0)
            );
            break;
        }
        case 1:
        {
            AlertDialog dialog = BarcodeEncoder.showProgressDialog("PopCancellationDialog");
            SelnoNorActivity.instance.sendRequestWithCallback(
                    new SimpleRequest(0, ((TripRecord) state).tripInfo.rideId),
                    new ResultCallback(dialog, 2)
            );
            break;
        }
        default:
        {
            AlertDialog dialog = BarcodeEncoder.showProgressDialog("PopCancellationDialog");
            SelnoNorActivity.instance.sendRequestWithCallback(
                    new SimpleRequest(0, ((TripRecord) state).tripInfo.rideId),
                    new ResultCallback(dialog, 7)
            );
            break;
        }
    }
}
}
