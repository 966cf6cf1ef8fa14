/*
 * Turns a server Result into UI feedback for the activity. The type given at construction picks
 * one of three reactions: type 0 lists a fare result's trip items in a dialog, type 1 acts on a
 * flag result that decides whether sign-up opens, and any other type shows an error result's
 * message as an announcement. Each reaction checks the Result's runtime subclass before casting,
 * so a result of an unexpected subclass produces no feedback.
 */
package app.ui.actions;

import app.cancel.DismissListener;
import app.result.ErrorResult;
import app.result.FareResult;
import app.result.FlagResult;
import app.result.Result;
import app.request.ResponseCallback;
import app.screens.SignUpFragment;
import app.selnonor.service.ScreenNavigator;

import logging.Log2;

import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class ActivityResultHandler implements ResponseCallback {

    /**
     * Used as the dialog context and for showing messages, while string lookups in the same
     * handler go through the static SelnoNorActivity.instance.
     */
    public final SelnoNorActivity activity;

    /**
     * Selects the branch taken in onResult; OnboardClickListener passes 0 when it asks for the
     * next stops.
     */
    public final int type;

    public ActivityResultHandler(SelnoNorActivity a, final int t) {
        super();

        this.type = t;
        this.activity = a;
    }

    @Override
    public final void onResult(final Result r) {
        final SelnoNorActivity mainActivity = this.activity;

        switch(type) {
            case 0:
                // A successful result may still be an ErrorResult, and its message is toasted just
                // as for a failed one.
                if(r.success) {
                    if(r instanceof FareResult) {
                        FareResult fr = (FareResult) r;

                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.DialogNoOutlineButton);
                        builder.setTitle(SelnoNorActivity.instance.getString(R.string.nextStopsString));

                        // Each trip item becomes one row of the d_next_stops layout, shown through
                        // its toString as ArrayAdapter does by default.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.d_next_stops);

                        arrayAdapter.addAll(fr.trip.items);
                        builder.setNegativeButton(SelnoNorActivity.instance.getString(R.string.doneString), new DismissListener(2));

                        DismissListener itemListener = new DismissListener(13);
                        builder.setAdapter(arrayAdapter, itemListener);
                        builder.show();

                    } else if(r instanceof ErrorResult) {
                        ErrorResult er = (ErrorResult) r;
                        Log2.toast(er.message);
                    }
                } else {
                    if(r instanceof ErrorResult) {
                        ErrorResult er = (ErrorResult) r;
                        Log2.toast(er.message);
                    }
                }
                break;

            case 1:
                // Progress is hidden before any branch, so it goes away whether sign-up opens, is
                // refused or fails.
                SelnoNorActivity.instance.setProgressVisible(false);
                if(r.success){
                    if(r instanceof FlagResult) {
                        FlagResult fr2 = (FlagResult) r;
                        if(fr2.flag) {
                            SignUpFragment signUpFragment = new SignUpFragment();
                            ScreenNavigator.instance.showScreen(signUpFragment, true);
                        } else {
                            this.activity.showMessageRes(R.string.signupHasBeenDisabledString);
                        }
                    } else {
                        // A successful result that is not a FlagResult is treated the same as a
                        // false flag.
                        this.activity.showMessageRes(R.string.signupHasBeenDisabledString);
                    }
                } else {
                    this.activity.showMessageRes(R.string.errorCheckingIfSignupIsAllowed);
                }

                break;

            default:
                // Results that are not ErrorResult fall through with no dialog.
                if(r instanceof ErrorResult) {
                    ErrorResult er = (ErrorResult) r;
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                    builder.setTitle(builder.getContext().getText(R.string.announcementString));
                    builder.setMessage(er.message);
                    builder.setPositiveButton(mainActivity.getString(R.string.okString), new DismissListener(9));
                    builder.show();
                }

                break;
        }
    }
}
