/*
 * Shows the sign-up form. onViewCreated masks both password fields, shows the current site's logo
 * for the theme and API level, and attaches a FormSubmitListener in sign-up mode to the confirm
 * button. The button is also kept in a field because the listener fades it on each click. The
 * bottom navigation is hidden while the screen is resumed and shown again on stop.
 */
package app.screens;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.lorrenia.TransitEndpoint;
import panel.Panel;
import app.session.AppSession;
import logging.Log2;

public class SignUpFragment extends Fragment implements Panel {

    /**
     * Assigned in onViewCreated before its listener is attached, so it is set whenever
     * FormSubmitListener reads it on a click.
     */
    public Button confirmButton;

    @Override
    public final int getPanelId() {
        return 4;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final String getTitle() {
        return "L3 Main Sign up";
    }

    @Override
    public final void onActivated(SelnoNorActivity activity) {
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.s_main_signup_screen, container, false);
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }
    @Override
    public final void onStop() {
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SelnoNorActivity activity = SelnoNorActivity.instance;
        Log2.log("L3", "Inside activate");
        // Views are looked up through the activity, not this fragment's view, so these ids must
        // resolve to the form's fields within the activity's hierarchy.
        EditText emailEdit = activity.findViewById(R.id.signupScreenEmailEditId);
        EditText passwordEdit = activity.findViewById(R.id.signupScreenPasswordEditId);
        // Both password fields get the same typeface and masking.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        EditText confirmPasswordEdit = activity.findViewById(R.id.signupScreenConfirmPasswordEditId);
        confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
        confirmPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
        boolean nightMode = false;
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO /*16*/:
                nightMode = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES /*32*/:
                nightMode = true;
                break;
        }
        final ImageView logoImage = activity.findViewById(R.id.signupScreenLogoId);
        // homeSite is used without a null check, so a site must be chosen before this screen
        // opens.
        TransitEndpoint site = AppSession.homeSite;
        // Same resource choice as the login screen: maxAge or retries below API 24, timeout or id
        // from 24 on, with night mode taking the first of each pair.
        if (Build.VERSION.SDK_INT < 24) {
            if (nightMode) {
                logoImage.setImageResource(site.maxAge);
            } else {
                logoImage.setImageResource(site.retries);
            }
        } else if (nightMode) {
            logoImage.setImageResource(site.timeout);
        } else {
            logoImage.setImageResource(site.id);
        }

        Button confirmButton = activity.findViewById(R.id.signupScreenConfirmButtonId);
        this.confirmButton = confirmButton;
        // The button ends with exactly one listener, built from the fields found above.
        confirmButton.setOnClickListener(null);
        // Passing this fragment selects FormSubmitListener's sign-up mode.
        confirmButton.setOnClickListener(new FormSubmitListener(this, emailEdit, activity, passwordEdit, confirmPasswordEdit));
    }
}
