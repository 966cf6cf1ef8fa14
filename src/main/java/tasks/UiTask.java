package tasks;

import android.text.Html;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.http.RequestQueue;
import app.trip.ServiceSummary;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

/**
 * Small tasks posted to the UI thread or a timer, picked by kind: 3 wakes the request queue once a
 * minute, 13 shows the service day summary, 15 shows a message as a toast.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object arg;

    public UiTask(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // Lets the queue run a pass, so the minute ping goes out even when nothing was queued.
                ((RequestQueue) arg).releasePermit();
                return;
            case 13:
                ServiceSummary summary = (ServiceSummary) arg;
                // Must run on the UI thread, since it builds and shows a dialog on the current
                // activity instance.
                new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton)
                        .setTitle(R.string.serviceDayString)
                        .setMessage(Html.fromHtml(summary.toHtml()))
                        .setPositiveButton(R.string.okString, null)
                        .show();
                return;
            case 15:
                // arg must be a String for this kind.
                Toast.makeText(SelnoNorActivity.instance, (String) arg, Toast.LENGTH_LONG).show();
                return;
            // Any other kind is ignored without error.
            default:
                return;
        }
    }
}
