/*
 * Handles taps on the ride screen's buttons for one RideFragment, choosing behavior by the action
 * code fixed at construction. The hide and cancel codes build a confirmation AlertDialog whose
 * HTML message names the ride's scheduled date and time, and whose confirm button hands off to
 * CancelDialogClickListener or RideConfirmListener. Any other code shows the trip's boarding or
 * alighting barcode in a dialog. The fragment's trip is read at click time, so it must be set
 * before the button is tapped.
 */
package app.ride;

import app.selnonor.state.StateUtils;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.cancel.DismissListener;
import app.listeners.CancelDialogClickListener;
import app.trip.Ride;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.util.BarcodeEncoder;

import java.util.Locale;

public final class RideActionListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; RideFragment passes 0 for hide, 1 for cancel and 2, which
     * falls to the barcode branch.
     */
    public final int action;
    public final RideFragment fragment;

    public RideActionListener(RideFragment fragment, int action)
    {
	this.action = action;
	this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
	// 0: hide the ride, 1: cancel the ride, otherwise: show the boarding/alighting barcode
	switch (action)
	{
	case 0:
	{
	    // The "MM" style gives a medium date and a medium time in the device locale, printed after
	    // the ride's scheduled date.
	    DateTimeFormatter f = DateTimeFormat.forStyle("MM").withLocale(Locale.getDefault());

	    LayoutInflater inflater = SelnoNorActivity.instance.getLayoutInflater();
	    View popCancelView = inflater.inflate(R.layout.d_trip_cancellation, null);

	    StringBuilder sb = new StringBuilder();
	    sb.append("<p>");
	    // The suffixes passed here close the first paragraph, open the second and open the bold
	    // span that the following append closes.
	    StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.hideTripQueryString, sb, "</p><p>");
	    StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.scheduledAtString, sb, ": <span class='font-weight:bold'>");
	    sb.append(fragment.trip.getScheduledDate() + ": " + f.print(fragment.trip.dateTimeInfo.dateTime) + "</span></p>");

	    AlertDialog.Builder bdr2 = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
	    bdr2.setView(popCancelView);
	    bdr2.setTitle(bdr2.getContext().getText(R.string.hideRideString));
	    bdr2.setMessage(Html.fromHtml(sb.toString()));
	    // Confirming hands the fragment to CancelDialogClickListener with code 1, while the
	    // negative button uses a DismissListener.
	    bdr2.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString), new CancelDialogClickListener(1, fragment));
	    bdr2.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(13));
	    bdr2.create().show();
	    break;
	}
	case 1:
	{
	    // Unlike hide, the cancel branch captures the trip itself, and RideConfirmListener with
	    // code 0 sends a request carrying this ride's id.
	    Ride t = fragment.trip;

	    DateTimeFormatter f = DateTimeFormat.forStyle("MM").withLocale(Locale.getDefault());

	    LayoutInflater inflater = SelnoNorActivity.instance.getLayoutInflater();
	    View popCancelView = inflater.inflate(R.layout.d_trip_cancellation, null);

	    StringBuilder sb = new StringBuilder();
	    sb.append("<p>");
	    StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.cancelQueryString, sb, "</p><p>");
	    sb.append(SelnoNorActivity.instance.getString(R.string.scheduledAtString)).append(": ").append("<span class='font-weight:bold'>");
	    sb.append(t.getScheduledDate() + ": " + f.print(t.dateTimeInfo.dateTime) + "</span></p>");

	    AlertDialog.Builder bdr = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
	    bdr.setView(popCancelView);
	    bdr.setTitle(SelnoNorActivity.instance.getString(R.string.cancelTripString));
	    bdr.setMessage(Html.fromHtml(sb.toString()));
	    bdr.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString), new RideConfirmListener(t, 0));
	    bdr.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(13));
	    bdr.create().show();
	    break;
	}
	default:
	{
	    LayoutInflater inflater = SelnoNorActivity.instance.getLayoutInflater();
	    View contentView = inflater.inflate(R.layout.d_barcode_dialog, null);

	    try
	    {
		AlertDialog.Builder bdr = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
		bdr.setView(contentView);
		// The boarded flag picks both the title and, below, which barcode is encoded:
		// boardingBarcode before boarding and alightingBarcode after.
		bdr.setTitle(!fragment.trip.status.boarded ? SelnoNorActivity.instance.getString(R.string.boarding_barcode) : SelnoNorActivity.instance.getString(R.string.alightingBarcodeString));
		bdr.setPositiveButton(SelnoNorActivity.instance.getString(R.string.doneString), new DismissListener(13));

		// The dialog is shown first, and the image is then set on the ImageView found in
		// contentView, the view given to the builder. Any throwable from building, encoding or
		// lookup is caught, and the click ends there.
		bdr.create().show();
		Bitmap image = BarcodeEncoder.encode(fragment.trip.status.boarded ? fragment.trip.alightingBarcode : fragment.trip.boardingBarcode);
		ImageView alightingImage = (ImageView) contentView.findViewById(R.id.alightingBarcodeId);
		alightingImage.setImageBitmap(image);
	    }
	    catch (Throwable t) {}
	    break;
	}
	}
    }
}
