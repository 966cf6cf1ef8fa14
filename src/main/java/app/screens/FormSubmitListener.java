/*
 * Handles the confirm-button click for two forms, chosen by the constructor used: the sign-up form
 * and the password-change form. Each branch reads the three text fields at click time and checks
 * them in a fixed order. It stops at the first failed check and shows a message. Only when every
 * check passes does it hand an AuthRequest and its result handler to the activity to send.
 */
package app.screens;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.ui.actions.ApiResultHandler;
import anim.AnimationHelper;
import handlers.RequestResultHandler;
import app.session.AppSession;
import app.selnonor.state.AuthRequest;
import logging.Log2;

/**
 * Mode 0 submits the sign-up form; mode 1 submits a password change, where
 * {@code email} holds the current password field.
 */
public final class FormSubmitListener implements View.OnClickListener {
    /**
     * Picks the onClick branch. The Button constructor sets 1 and the SignUpFragment constructor
     * sets 0, and any value other than 0 runs the password-change branch.
     */
    public final int mode;
    /**
     * Holds the SignUpFragment in mode 0 and the Button in mode 1; onClick casts it by mode, so
     * mode and owner must stay in step.
     */
    public final Object owner;
    public final SelnoNorActivity activity;
    public final EditText email;
    public final EditText password;
    public final EditText confirmPassword;

    public FormSubmitListener(final Button button, final SelnoNorActivity activity,
                              final EditText currentPassword, final EditText password,
                              final EditText confirmPassword) {
        this.mode = 1;
        this.owner = button;
        this.activity = activity;
        this.email = currentPassword;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    /**
     * The fragment is kept so onClick can fade its confirmButton, which must already be assigned
     * when the first click arrives.
     */
    public FormSubmitListener(final SignUpFragment owner, final EditText email,
                              final SelnoNorActivity activity, final EditText password,
                              final EditText confirmPassword){
        this.mode = 0;
        this.owner = owner;
        this.email = email;
        this.activity = activity;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SignUpFragment fragment = (SignUpFragment) owner;
                // Progress is shown before validation, so each failing check below must hide it
                // again before returning.
                SelnoNorActivity.instance.setProgressVisible(true);

                AnimationHelper.fadeAnimation(fragment.confirmButton).start();

                String emailText = email.getText().toString();
                // Only the trimmed text is tested, but the untrimmed text is sent: "   " is
                // rejected, while " a@b " passes with its spaces.
                if ("".equals(emailText.trim())) {
                    SelnoNorActivity.instance.setProgressVisible(false);
                    activity.showMessageRes(R.string.emptyEmailString);
                    return;
                }

                String pw = password.getText().toString();
                String cpw = confirmPassword.getText().toString();
                // Exact, case-sensitive comparison; two empty fields match and pass this check.
                if (pw.equals(cpw) == false) {
                    SelnoNorActivity.instance.setProgressVisible(false);
                    activity.showMessageRes(R.string.passwordsDoNotMatch);
                    return;
                }

                // The password rule is only checked on Android 7.0 (API 24) and later; older
                // devices go straight to the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!Log2.checkPassword(pw).valid) {
                        SelnoNorActivity.instance.setProgressVisible(false);
                        Log2.makeToast(SelnoNorActivity.instance.getString(R.string.password_invalid)).show();
                        return;
                    }
                }

                // On success the progress indicator is left visible and the method returns right
                // after handing off the request.
                activity.sendRequestWithCallback(new AuthRequest(emailText, 2, pw), new ApiResultHandler(2));
                return;
            }
            default: {
                // Unlike the sign-up branch, no progress indicator is shown here, and the keyboard
                // is hidden before the fields are read.
                AnimationHelper.fadeAnimation((Button) owner).start();
                activity.hideKeyboard();
                String currentPw = email.getText().toString();
                String newPw = password.getText().toString();
                String confirmPw = confirmPassword.getText().toString();
                // The current password is checked on the device against AppSession.accountId before
                // any request is sent.
                if (!currentPw.equals(AppSession.accountId)) {
                    SelnoNorActivity.instance.showMessageRes(R.string.theCurrentPasswordNotCorrectString);
                } else if (!newPw.equals(confirmPw)) {
                    SelnoNorActivity.instance.showMessageRes(R.string.TheNewPasswordDoesNotMatchString);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !Log2.checkPassword(newPw).valid) {
                    Log2.makeToast(SelnoNorActivity.instance.getString(R.string.password_invalid)).show();
                } else {
                    // The current password goes into the request with the new one, and the handler
                    // also receives the new password.
                    SelnoNorActivity.instance.sendRequestWithCallback(new AuthRequest(newPw, currentPw), new RequestResultHandler(7, newPw));
                }
                return;
            }
        }
    }
}
