/*
 * Handles the server's reply to either a login request or a service-shift request, choosing its
 * branch by the mode that the chosen constructor sets. In login mode, a notice reply stores the
 * entered password in preferences and in the session, then queues a follow-up request. An error
 * reply in login mode hides the progress indicator and shows the message on the logged-out screen.
 * In shift mode, only a reservation reply that carries a ServiceSummary is acted on: a
 * RideActionRunnable with the day fragment, date and account id held here is posted to the UI
 * thread.
 */
package app.screens;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import logging.Log2;
import app.barcode.BarcodeEncoder;
import app.selnonor.state.SimpleGetRequest;
import app.selnonor.ui.DaysTabFragment;
import app.selnonor.ui.RideActionRunnable;
import app.request.ResponseCallback;
import app.result.ErrorResult;
import app.result.NoticeResult;
import app.result.Result;
import app.result.ReservationResult;
import app.session.AppSession;
import app.trip.ServiceSummary;
import org.joda.time.LocalDate;
import app.prefs.PrefsHelper;

/**
 * Handles login responses and service shift responses.
 **/
public final class LoginCallback implements ResponseCallback {
  /**
   * Typed loosely so both modes can share it; the mode decides whether it is cast to
   * LoggedOutFragment or DaysTabFragment.
   */
  public final Fragment fragment;
  public final String password;
  /**
   * Holds the activity in login mode and the LocalDate in shift mode.
   */
  public final Object context;
  /**
   * Set to 0 for login and 1 for shift; any value other than 0 takes the shift branch.
   */
  public final int mode;
  
  public LoginCallback(final LoggedOutFragment fragment, final String password, final SelnoNorActivity context) {
      this.mode = 0;
    this.fragment = fragment;
    this.password = password;
    this.context = context;
  }
  
  @Override
  public void onResult(final Result result) {
      switch (this.mode) {
          case 0: {
              final LoggedOutFragment fragment = (LoggedOutFragment)this.fragment;
              final SelnoNorActivity activity = (SelnoNorActivity)this.context;
              if (result instanceof NoticeResult) {
                  final SharedPreferences preferences = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext());
                  final SharedPreferences.Editor edit = preferences.edit();
                  edit.putString("PASSWORD", this.password);
                  edit.apply();
                  // The session account id is set to the entered password, the same value
                  // persisted just above.
                  AppSession.accountId = this.password;
                  // The next request is queued only after a notice reply; an error reply ends the
                  // flow here.
                  activity.queueRequest(new SimpleGetRequest(10));
              }
              else if (result instanceof ErrorResult) {
                  // The progress indicator is hidden only on error; on success it stays visible
                  // while the queued request runs.
                  SelnoNorActivity.instance.setProgressVisible(false);
                  final ErrorResult errorResult = (ErrorResult)result;
                  fragment.loginErrorText.setVisibility(View.VISIBLE);
                  fragment.loginErrorText.setText((CharSequence)errorResult.message);
                  // The server message is compared with the localized account-suspended string, so
                  // the extra toast appears only when the two texts match exactly.
                  if (errorResult.message.equals(SelnoNorActivity.instance.getString(R.string.account_suspended))) {
                      Log2.toast(SelnoNorActivity.instance.getString(R.string.too_many_failed_attempts)).show();
                  }
              }
              break;
          }
          default: {
              if (result instanceof ReservationResult) {
                  final BarcodeEncoder reservation = ((ReservationResult)result).reservation;
                  if (reservation instanceof ServiceSummary) {
                      final ServiceSummary serviceSummary = (ServiceSummary)reservation;
                      final DaysTabFragment fragment2 = (DaysTabFragment)this.fragment;
                      final LocalDate date = (LocalDate)this.context;
                      final String password = this.password;
                      // runOnUiThread runs the runnable on the UI thread, so it can update the
                      // fragment's views.
                      SelnoNorActivity.instance.runOnUiThread(new RideActionRunnable(fragment2, serviceSummary, date, password, 0));
                  }
              }
              break;
          }
      }
  }

    /**
     * Shift-mode constructor; the account id is kept in the password field, which the shift branch
     * passes on unchanged.
     */
    public LoginCallback(DaysTabFragment fragment, LocalDate localDate, String accountId) {
        this.mode = 1;
        this.fragment = fragment;
        this.context = localDate;
        this.password = accountId;
    }
}
