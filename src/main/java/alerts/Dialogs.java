/*
 * Shows a one-button information dialog over the shared main activity. The dialog is built inside
 * runOnUiThread, so it may be called from any thread.
 */
package alerts;

import androidx.appcompat.app.AlertDialog;

import com.calneto.selnonor.SelnoNorActivity;

/**
 * Shows an information dialog with one OK button over the main activity.
 */
public final class Dialogs {
    public static void showInfo(final String title, final String text) {
        // SelnoNorActivity.instance must already be set, since it is used without a check.
        final SelnoNorActivity activity = SelnoNorActivity.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
