/*
 * Callback that rewrites a status TextView from a stop count once a request answers; only
 * CountResult answers change the text, and other results are ignored.
 */
package app.ui.countdown;

import android.widget.TextView;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.odt.trip.TripRecord;
import app.request.ResponseCallback;
import app.result.CountResult;
import app.result.Result;
import app.session.AppSession;

public final class EtaTextUpdater
implements ResponseCallback
{
   public final TripRecord trip;

   public final TextView statusView;

   /**
    * Chooses the switch branch in onResult; mode 0 and every other value run the same text logic.
    */
   public final int mode;

    public EtaTextUpdater(TripRecord info, TextView tv, int mode) {
        this.mode = mode;
        this.trip = info;
        this.statusView = tv;
    }

   @Override
   public void onResult(Result r) {
      switch(this.mode) {
    case 0:
    if (r instanceof CountResult) {
      int stopsRemaining = ((CountResult)r).count;
      // Count 0 gives now_heading with title and time; another count of 1 or less, or any count
      // while a start is pending, gives stop_count_eta; otherwise stop_count_remaining. For
      // example, 3 stops with no pending start shows the remaining form.
      if (stopsRemaining <= 1 || AppSession.isPendingStart) {
         if (stopsRemaining == 0) {
            this.statusView.setText(SelnoNorActivity.instance.getString(R.string.now_heading, this.trip.getTitle(), this.trip.getTimeLabel()));
         } else {
            this.statusView.setText(SelnoNorActivity.instance.getString(R.string.stop_count_eta, this.trip.getTitle(), stopsRemaining, this.trip.getTimeLabel()));
         }
      } else {
         this.statusView.setText(SelnoNorActivity.instance.getString(R.string.stop_count_remaining, this.trip.getTitle(), stopsRemaining));
      }
    }
    break;
    // Same text choice as mode 0.
    default:

    if (r instanceof CountResult) {
      int stopsRemaining = ((CountResult)r).count;
      if (stopsRemaining <= 1 || AppSession.isPendingStart) {
         if (stopsRemaining == 0) {
            this.statusView.setText(SelnoNorActivity.instance.getString(R.string.now_heading, this.trip.getTitle(), this.trip.getTimeLabel()));
         } else {
            this.statusView.setText(SelnoNorActivity.instance.getString(R.string.stop_count_eta, this.trip.getTitle(), stopsRemaining, this.trip.getTimeLabel()));
         }
      } else {
         this.statusView.setText(SelnoNorActivity.instance.getString(R.string.stop_count_remaining, this.trip.getTitle(), stopsRemaining));
      }
    }

   }
   }
}
