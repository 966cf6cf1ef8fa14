/*
 * Handles a tap on a cancel control by showing a confirmation dialog for the ride it holds. Every
 * kind shows the same title and question; kind only picks which tagged listeners get attached, so
 * the confirm button passes the ride to ConfirmCancelListener with kind 0, 1 or 2 (2 for any other
 * value), and the decline button gets DismissListener 0, 3 or 17. Both fields are set once in the
 * constructor and read on each click, so one instance can open the dialog again and again.
 */
package app.cancel;

import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.odt.trip.Ride;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class CancelDialogListener implements View.OnClickListener
{
/**
 * Picks the listener tags below; any value other than 0 or 1 takes the default branch.
 */
public final int kind;
/**
 * Passed on to the confirm listener, which casts it to TripRecord, so a ride of another type fails
 * only when the user confirms.
 */
public final Ride state;

public CancelDialogListener(Ride ride, int kind)
{
    super();
    this.kind = kind;
    this.state = ride;
}

@Override
public final void onClick(View view)
{
    switch (this.kind)
    {
        case 0:
        {
            // Builds against the static SelnoNorActivity.instance, so that activity must be set
            // when the tap arrives.
            AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
            String title = SelnoNorActivity.instance.getString(R.string.cancelTripString);
            builder.setTitle(title);
            builder.setMessage(Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.cancelQueryString) + "</p></span></p>"));
            builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString), new ConfirmCancelListener(this.state, 0));
            builder.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(0));
            builder.create().show();
            break;
        }
        case 1:
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
            String title = SelnoNorActivity.instance.getString(R.string.cancelTripString);
            builder.setTitle(title);
            builder.setMessage(Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.cancelQueryString) + "</p></span></p>"));
            builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString), new ConfirmCancelListener(this.state, 1));
            builder.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(3));
            builder.create().show();
            break;
        }
        default:
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
            String title = SelnoNorActivity.instance.getString(R.string.cancelTripString);
            builder.setTitle(title);
            builder.setMessage(Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.cancelQueryString) + "</p></span></p>"));
            builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString), new ConfirmCancelListener(this.state, 2));
            builder.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(17));
            builder.create().show();
            break;
        }
    }
}
}
