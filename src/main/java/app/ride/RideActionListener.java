package app.ride;

import app.selnonor.state.StateUtils;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.g_2;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.cancel.DismissListener;
import app.listeners.CancelDialogClickListener;
import app.trip.Ride;

import datetime.DateTimeFormats;
import datetime.DateTimeFormatter;

import util.BarcodeEncoder;

import java.util.Locale;

/**
 * One click handler for the ride screen's buttons; the action code picks the dialog. RideFragment
 * passes 0 for hide, 1 for cancel and 2 for barcode.
 */
public final class RideActionListener implements View.OnClickListener
{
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
	    DateTimeFormatter f = DateTimeFormats.getFormatter(2, 2).forLocale(Locale.getDefault());

	    LayoutInflater inflater = SelnoNorActivity.R.getLayoutInflater();
	    View popCancelView = inflater.inflate(R.layout.d_trip_cancellation, null);

	    StringBuilder sb = new StringBuilder();
	    sb.append("<p>");
	    // The HTML here is built by hand, and Html.fromHtml then turns it into the dialog message.
	    StateUtils.appendStringResource(SelnoNorActivity.R, R.string.hideTripQueryString, sb, "</p><p>");
	    StateUtils.appendStringResource(SelnoNorActivity.R, R.string.scheduledAtString, sb, ": <span class='font-weight:bold'>");
	    sb.append(fragment.trip.getScheduledDate() + ": " + f.format(fragment.trip.schedule.time) + "</span></p>");

	    g_2 bdr2 = new g_2(SelnoNorActivity.R, R.style.DialogNoOutlineButton);
	    c_2 a2 = (c_2) bdr2.g_3;
	    a2.p = popCancelView;
	    a2.d = a2.a.getText(R.string.hideRideString);
	    a2.f = Html.fromHtml(sb.toString());
	    // Confirming the hide goes through CancelDialogClickListener with code 1, not through the
	    // cancel request used in case 1.
	    bdr2.i(SelnoNorActivity.R.getString(R.string.confirmString), new CancelDialogClickListener(1, fragment));
	    bdr2.g(SelnoNorActivity.R.getString(R.string.cancelString), new DismissListener(13));
	    bdr2.c().show();
	    break;
	}
	case 1:
	{
	    Ride t = fragment.trip;

	    DateTimeFormatter f = DateTimeFormats.getFormatter(2, 2).forLocale(Locale.getDefault());

	    LayoutInflater inflater = SelnoNorActivity.R.getLayoutInflater();
	    View popCancelView = inflater.inflate(R.layout.d_trip_cancellation, null);

	    StringBuilder sb = new StringBuilder();
	    sb.append("<p>");
	    StateUtils.appendStringResource(SelnoNorActivity.R, R.string.cancelQueryString, sb, "</p><p>");
	    sb.append(SelnoNorActivity.R.getString(R.string.scheduledAtString)).append(": ").append("<span class='font-weight:bold'>");
	    sb.append(t.getScheduledDate() + ": " + f.format(t.schedule.time) + "</span></p>");

	    g_2 bdr = new g_2(SelnoNorActivity.R, R.style.DialogNoOutlineButton);
	    c_2 a = (c_2) bdr.g_3;
	    a.p = popCancelView;
	    a.d = SelnoNorActivity.R.getString(R.string.cancelTripString);
	    a.f = Html.fromHtml(sb.toString());
	    // Confirming sends the cancel request through RideConfirmListener action 0.
	    bdr.i(SelnoNorActivity.R.getString(R.string.confirmString), new RideConfirmListener(t, 0));
	    bdr.g(SelnoNorActivity.R.getString(R.string.cancelString), new DismissListener(13));
	    bdr.c().show();
	    break;
	}
	default:
	{
	    LayoutInflater inflater = SelnoNorActivity.R.getLayoutInflater();
	    View contentView = inflater.inflate(R.layout.d_barcode_dialog, null);

	    try
	    {
		g_2 bdr = new g_2(SelnoNorActivity.R, R.style.DialogNoOutlineButton);
		c_2 a = (c_2) bdr.g_3;
		a.p = contentView;
		a.d = !fragment.trip.status.boarded ? SelnoNorActivity.R.getString(R.string.boarding_barcode) : SelnoNorActivity.R.getString(R.string.alightingBarcodeString);
		bdr.i(SelnoNorActivity.R.getString(R.string.doneString), new DismissListener(13));

		// The dialog is shown before the barcode is drawn, so if encoding fails the dialog still
		// opens, just without an image.
		bdr.c().show();
		// The barcode follows the boarded flag: before boarding it encodes the boarding code,
		// after boarding the alighting code. The title set above uses the same test, so the two
		// must change together.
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
