/*
 * Turns server Results into toasts, dialogs or navigation, with the integer type fixed at
 * construction picking one of six branches. Type 0 reports a stop count, types 1 and 2 report
 * sign-up outcomes (type 2 also moves to the logged-out screen), type 3 shows an about text, type
 * 4 opens the message as a link, and any other type opens favourites on a notice. Several branches
 * read the success flag of an ErrorResult, so that class carries positive outcomes as well as
 * failures. The handler holds no activity reference and reaches the UI through
 * SelnoNorActivity.instance and ScreenNavigator.instance, both read when the result arrives.
 */
package app.ui.actions;

import app.cancel.DismissListener;
import app.result.CountResult;
import app.result.ErrorResult;
import app.result.NoticeResult;
import app.result.Result;
import app.request.ResponseCallback;
import app.favourites.FavouritesFragment;
import app.screens.LoggedOutFragment;
import app.selnonor.service.ScreenNavigator;

import logging.Log2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;


import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class ApiResultHandler implements ResponseCallback {

    public final int type;

    public ApiResultHandler(final int t) {
        super();

        this.type = t;
    }

    @Override
    public final void onResult(final Result r) {
        final ScreenNavigator navigator = ScreenNavigator.instance;
        switch(type) {
            case 0:
                if(r.success) {
                    // A successful result of any other subclass is ignored without feedback.
                    if(r instanceof CountResult) {
                        CountResult cr = (CountResult) r;
                        AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                        builder.setTitle(SelnoNorActivity.instance.getString(R.string.stops_remaining));
                        int c = cr.count;
                        // The count is passed as a format argument, so aboutNumberOfStopsString
                        // needs a matching placeholder; a count of 5 fills it with 5.
                        builder.setMessage(SelnoNorActivity.instance.getString(R.string.aboutNumberOfStopsString, c));
                        builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.okString), new DismissListener(13));
                        builder.show();
                    }
                } else {
                    if(r instanceof ErrorResult) {
                        ErrorResult er = (ErrorResult) r;
                        Log2.toast(er.message);
                    } else {
                        // A failed result that is not an ErrorResult still gets a generic toast,
                        // so the user learns the count is unavailable.
                        Log2.toast(SelnoNorActivity.instance.getString(R.string.cantGetStopCountString));
                    }
                }

                break;
            case 1:
                if(r instanceof ErrorResult) {
                    ErrorResult er = (ErrorResult) r;
                    // Success here means the sign-up request was accepted, and it is reported with
                    // the same text that a NoticeResult gets.
                    if(er.success) {
                        Log2.toast(SelnoNorActivity.instance.getString(R.string.signupResponseString));
                    } else {
                        Log2.toast(SelnoNorActivity.instance.getString(R.string.requestNotHandledColonString) + er.message).show();
                    }
                } else if(r instanceof NoticeResult) {
                    Log2.toast(SelnoNorActivity.instance.getString(R.string.signupResponseString));
                }
                break;
            
            case 2:
                // Progress is hidden first, so it clears on every outcome, including results that
                // are not ErrorResult.
                SelnoNorActivity.instance.setProgressVisible(false);
                if(r instanceof ErrorResult) {
                    ErrorResult er = (ErrorResult) r;
                    if(er.success) {
                        Log2.toast(SelnoNorActivity.instance.getString(R.string.signedUpString));
                        // The logged-out screen replaces the current one only after a successful
                        // sign-up; a failure leaves the user where they were, with the message
                        // toasted.
                        LoggedOutFragment loggedOutFragment = new LoggedOutFragment();
                        navigator.showScreen(loggedOutFragment, true);
                    } else {
                        Log2.toast(er.message);
                    }
                }
                break;

            case 3:
                if(r instanceof ErrorResult) {
                    ErrorResult er = (ErrorResult) r;
                    (new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton)).setTitle(SelnoNorActivity.instance.getString(R.string.aboutString)).setMessage(er.message).show();
                }
                break;
            case 4:
                if(r instanceof ErrorResult) {
                    ErrorResult er = (ErrorResult) r;
                    // The message is used as a URI; ACTION_VIEW lets the system pick an app, and
                    // startActivity throws ActivityNotFoundException if no app handles it.
                    Intent undefinedIntent = new Intent("android.intent.action.VIEW", Uri.parse(er.message));
                    SelnoNorActivity.instance.startActivity(undefinedIntent);
                }
                break;
            default:
                // A NoticeResult carries no data needed here; its arrival alone opens favourites.
                if(r instanceof NoticeResult) {
                    FavouritesFragment favouritesFragment = new FavouritesFragment();
                    navigator.showScreen(favouritesFragment, true);
                } else if(r instanceof ErrorResult) {
                    ErrorResult er = (ErrorResult) r;
                    Log2.toast(er.message);
                }
                break;
        }
    }
}
