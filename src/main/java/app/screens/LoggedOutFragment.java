/*
 * Shows the signed-out login screen and lets the user pick a transit site. onViewCreated binds the
 * text fields and calls activate. activate prefills the username, picks a logo for the current
 * site, theme and API level, fills the site spinner and wires the buttons. When no home site is
 * set yet, it shows a generic logo and opens an AddTransitSheet. The bottom navigation is hidden
 * while the screen is resumed and shown again on stop.
 */
package app.screens;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.transition.q_2;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.sheet.AddTransitSheet;
import app.listeners.TripClickListener;
import app.lorrenia.TransitEndpoint;
import panel.Panel;
import app.session.AppSession;
import logging.Log2;

import java.util.ArrayList;

public class LoggedOutFragment extends Fragment implements Panel {

    /**
     * Assigned in onViewCreated before activate runs; transitSpinner is the exception and is only
     * assigned inside activate.
     */
    public EditText usernameEdit;
    public EditText passwordEdit;
    public Spinner transitSpinner;
    public TextView signUpText;
    public TextView forgotPasswordText;
    public TextView loginErrorText;
    /**
     * Set from the configuration in activate and read by TransitSpinnerListener so a new site's
     * logo matches the theme.
     */
    public boolean nightMode;

    @Override
    public final int getPanelId() {
        return 2;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final String getTitle() {
        return "L1 Main Logged Out";
    }

    @Override
    public final void onActivated(SelnoNorActivity activity) {
    }

    /**
     * Can run more than once, because TransitSpinnerListener calls it again after a site change,
     * replacing the adapter and every listener attached here.
     */
    public final void activate(SelnoNorActivity activity, View mainView) {
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        String signedIn = AppSession.sessionKey;
        // A non-null session key prefills the username field; otherwise the field is left as it
        // is.
        if (signedIn != null) {
            usernameEdit.setText(signedIn);
        }
        forgotPasswordText.setOnClickListener(new TripClickListener(7, this));
        signUpText.setOnClickListener(new NavigationClickListener(2));
        // The last stored spinner position, 0 when none was saved, is handed to
        // TransitSpinnerListener so it can detect a change of site.
        int spinnerIndex = SelnoNorActivity.instance.getSharedPreferences("myPrefsKey", 0).getInt("oldPos", 0);
        Log2.log("[LoggedOut]", "Inside activate");
        ImageView logoImage = mainView.findViewById(R.id.l1LogoImageId);
        this.nightMode = false;
        // Any night-mode value other than "yes", including undefined, leaves nightMode false.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO /*16*/:
                this.nightMode = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES /*32*/:
                this.nightMode = true;
                break;
        }
        if (AppSession.homeSite != null) {
            // Below API 24 the site's maxAge and retries resource ids are used, and from 24 on its
            // timeout and id; night mode picks the first of each pair.
            if (Build.VERSION.SDK_INT < 24) {
                if (this.nightMode) {
                    logoImage.setImageResource(AppSession.homeSite.maxAge);
                } else {
                    logoImage.setImageResource(AppSession.homeSite.retries);
                }
            } else if (this.nightMode) {
                logoImage.setImageResource(AppSession.homeSite.timeout);
            } else {
                logoImage.setImageResource(AppSession.homeSite.id);
            }
        } else {
            if (Build.VERSION.SDK_INT < 24) {
                logoImage.setImageResource(R.drawable.ic_logo_odt_no_text);
            } else {
                logoImage.setImageResource(R.drawable.ic_vector_logo_odt);
            }
            new AddTransitSheet(new q_2(this, mainView)).show(SelnoNorActivity.instance.getSupportFragmentManager(), null);
        }
        this.transitSpinner = mainView.findViewById(R.id.l1TransitSpinnerId);
        ArrayList<TransitEndpoint> sites = AppSession.getSites();
        // ArrayAdapter renders each TransitEndpoint with its toString in the spinner rows.
        ArrayAdapter<TransitEndpoint> transitSites = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, sites);
        transitSites.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.transitSpinner.setAdapter(transitSites);
        // The selection is reset to 0 each time rather than restored from preferences, and the
        // listener compares each selected position with the stored one.
        this.transitSpinner.setSelection(0);
        this.transitSpinner.setOnItemSelectedListener(new TransitSpinnerListener(this, activity, spinnerIndex));
        ((ImageButton) mainView.findViewById(R.id.permissionImageId)).setOnClickListener(new ToastClickListener(activity, 0));
        ((ImageButton) mainView.findViewById(R.id.l1AddButtonId)).setOnClickListener(new ScreenActionListener(this, 0, mainView));
        ((Button) mainView.findViewById(R.id.loggedOutScreenLoginButtonId)).setOnClickListener(new ScreenActionListener(this, 1, activity));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.s_lo_main, container, false);
        return v;
    }

    @Override
    public final void onResume(){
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
        // Hides the activity's global progress indicator when the screen appears.
        SelnoNorActivity.instance.setProgressVisible(false);
        signUpText = view.findViewById(R.id.signUpTextView);
        forgotPasswordText = view.findViewById(R.id.loggedOutScreenForgotPassword);
        loginErrorText = view.findViewById(R.id.loggedOutScreenLoginError);
        usernameEdit = view.findViewById(R.id.loggedOutScreenUsernameEditId);
        passwordEdit = view.findViewById(R.id.loggedOutScreenPasswordEditId);
        // activate relies on the fields bound just above.
        activate(SelnoNorActivity.instance, view);
    }
}
