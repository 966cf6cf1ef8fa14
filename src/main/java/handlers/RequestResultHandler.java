package handlers;

import com.calneto.selnonor.SelnoNorActivity;

import app.request.ResponseCallback;
import app.result.ErrorResult;
import app.result.Result;
import app.session.AppSession;
import logging.Log2;

/**
 * Reply to the change-password request (kind 7). The new password waits in
 * AppSession.lastSiteName until PasswordChangedSubr stores it; on an error it is dropped, the
 * error shown and the screen kept, otherwise the screen closes.
 */
public final class RequestResultHandler implements ResponseCallback {

    public final int kind;
    public final String newPassword;

    public RequestResultHandler(int kind, String newPassword) {
        this.kind = kind;
        this.newPassword = newPassword;
        // Set when the handler is built, so the password is held from the moment the request is
        // made.
        AppSession.lastSiteName = newPassword;
    }

    @Override
    public final void onResult(Result result) {
        if (result instanceof ErrorResult) {
            // Cleared, so a refused password is never stored.
            AppSession.lastSiteName = null;
            Log2.showError(((ErrorResult) result).message);
            return;
        }
        // Any result that is not an error counts as success.
        SelnoNorActivity.instance.onBackPressed();
    }
}
