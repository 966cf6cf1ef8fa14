package app.ui.actions;

import app.cancel.DismissListener;
import app.result.ErrorResult;
import app.result.FareResult;
import app.result.FlagResult;
import app.result.Result;
import app.request.ResponseCallback;
import app.screens.SignUpFragment;
import app.selnonor.service.ScreenNavigator;

import util.Log2;

import android.widget.ArrayAdapter;

import androidx.appcompat.app.g_2;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

/**
 * Callback whose behaviour is picked by type: 0 shows next stops, 1 checks whether sign-up is
 * allowed, anything else shows an error announcement.
 */
public final class ActivityResultHandler implements ResponseCallback {

    public final SelnoNorActivity activity;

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
                // A successful result may still arrive as an ErrorResult, and its message is then
                // toasted like a failure.
                if(r.success) {
                    if(r instanceof FareResult) {
                        FareResult fr = (FareResult) r;

                        g_2 builder = new g_2(this.activity, R.style.DialogNoOutlineButton);
                        androidx.appcompat.app.c_2 params = (androidx.appcompat.app.c_2) builder.g_3;
                        params.d = SelnoNorActivity.instance.getString(R.string.nextStopsString);

                        ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.d_next_stops);

                        // Stops are added in the order the trip lists them; an empty list gives a
                        // dialog with no items.
                        arrayAdapter.addAll(fr.trip.nextStops);
                        builder.g(SelnoNorActivity.instance.getString(R.string.doneString), new DismissListener(2));

                        DismissListener itemListener = new DismissListener(13);
                        params.n = arrayAdapter;
                        params.o = itemListener;
                        builder.j();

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
                // The progress indicator is hidden first, so it is cleared on every outcome,
                // including failure.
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
                        this.activity.showMessageRes(R.string.signupHasBeenDisabledString);
                    }
                } else {
                    this.activity.showMessageRes(R.string.errorCheckingIfSignupIsAllowed);
                }

                break;

            default:
                // Only ErrorResult produces a dialog here; any other result type is ignored.
                if(r instanceof ErrorResult) {
                    ErrorResult er = (ErrorResult) r;
                    g_2 builder = new g_2(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                    androidx.appcompat.app.c_2 params = (androidx.appcompat.app.c_2) builder.g_3;
                    params.d = params.a.getText(R.string.announcementString);
                    params.f = er.message;
                    builder.i(mainActivity.getString(R.string.okString), new DismissListener(9));
                    builder.j();
                }

                break;
        }
    }
}
