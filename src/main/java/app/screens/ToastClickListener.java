/*
 * Runs one of two click actions for the activity given at construction. Code 0 shows a toast with
 * the logo-permission text. Every other code shows the progress indicator and sends request 11,
 * with the reply going to ActivityResultHandler in mode 1.
 */
package app.screens;

import android.view.View;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import logging.Log2;
import app.selnonor.state.SimpleGetRequest;
import app.ui.actions.ActivityResultHandler;

public final class ToastClickListener implements View.OnClickListener {
    public final SelnoNorActivity activity;
    public final int action;

    public ToastClickListener(final SelnoNorActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (this.action) {
            default: {
                SelnoNorActivity.instance.setProgressVisible(true);
                this.activity.sendRequestWithCallback(new SimpleGetRequest(11), new ActivityResultHandler(this.activity, 1));
                break;
            }
            case 0: {
                Log2.toast(this.activity.getString(R.string.logoUsedByPermissionString)).show();
                break;
            }
        }
    }
}
