/*
 * Handles the three buttons on the onboard screen. The type fixed by OnboardFragment chooses the
 * action, and the ride is read from the fragment's session at click time. Type 0 shows the trip's
 * alighting barcode in a dialog, type 1 asks for the number of stops left and hands the reply to
 * ApiResultHandler type 0, and any other type asks for the next stops and hands the reply to
 * ActivityResultHandler type 0. Each action does nothing unless the session is the ride subclass
 * it expects.
 */
package app.ui.actions;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.util.BarcodeEncoder;
import app.cancel.DismissListener;
import app.selnonor.state.SimpleRequest;
import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.odt.trip.WaitingState;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class OnboardClickListener implements View.OnClickListener {

    public final int type;

    public final OnboardFragment fragment;

    public OnboardClickListener(OnboardFragment f, final int requestType) {
        super();

        type = requestType;
        fragment = f;
    }

    @Override
    public final void onClick(final View v) {
        Ride t;
        WaitingState w;
        switch(type) {
            case 0:
                t = fragment.session;
                LayoutInflater inflater = SelnoNorActivity.instance.getLayoutInflater();
                // Inflated without a parent so the dialog can own it; this same view object is
                // later filled with the barcode.
                View view = inflater.inflate(R.layout.d_barcode_dialog, null);

                if(t instanceof TripRecord) {
                    String barcode = ((TripRecord) t).tripInfo.barcode;

                    // Any Throwable from building the dialog or encoding the barcode is dropped,
                    // so a failure leaves no feedback beyond whatever was already shown.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                        builder.setView(view);
                        builder.setTitle(SelnoNorActivity.instance.getString(R.string.alightingBarcodeString));
                        builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.doneString), new DismissListener(13));
                        builder.create().show();

                        // The image is set after show, and because the dialog holds this inflated
                        // view itself, the bitmap still appears in it.
                        Bitmap b = BarcodeEncoder.encode(barcode);
                        ImageView i = view.findViewById(R.id.alightingBarcodeId);
                        i.setImageBitmap(b);
                    } catch(Throwable ignore) {

                    }
                }
                break;
            case 1:
                t = fragment.session;
                if(t instanceof WaitingState) {
                    w = (WaitingState) t;
                    // Request kind 6 with the ride id; ApiResultHandler shows the CountResult
                    // reply as a stop-count dialog.
                    SimpleRequest p = new SimpleRequest(6, w.tripInfo.rideId);
                    SelnoNorActivity.instance.sendRequestWithCallback(p, new ApiResultHandler(0));
                }
                break;
            default:
                t = fragment.session;
                if(t instanceof TripRecord) {
                    SelnoNorActivity activity = SelnoNorActivity.instance;
                    String tripId = ((TripRecord) t).tripInfo.rideId;
                    // Request kind 3 keyed by the ride id; ActivityResultHandler lists the
                    // FareResult reply as the next stops.
                    SimpleRequest p = new SimpleRequest(3, tripId);
                    activity.sendRequestWithCallback(p, new ActivityResultHandler(activity, 0));
                }
                
                break;
        }
    }
}
