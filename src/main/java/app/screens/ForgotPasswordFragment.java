/*
 * Presents a forgot-password screen as a non-full-screen panel with fixed id 22. onViewCreated
 * binds four views, pre-fills the email field with the email given at construction, and attaches
 * click listeners to back, sign-up and verify. The bottom navigation is hidden from onResume until
 * onStop.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.listeners.TripClickListener;
import panel.Panel;

public final class ForgotPasswordFragment extends Fragment implements Panel {
    /**
     * Null when the screen is re-created through the no-argument constructor.
     */
    public final String initialEmail;
    /**
     * The four view fields stay null until onViewCreated assigns them.
     */
    public ImageButton backButton;
    public EditText emailField;
    public Button verifyButton;
    public TextView signUpLink;

    public ForgotPasswordFragment(String email) {
        this.initialEmail = email;
    }

    /** The platform re-creates the screen through this constructor; the email field keeps its text in its own saved state. */
    public ForgotPasswordFragment() {
        this(null);
    }

    @Override
    public int getPanelId() {
        return 22;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public String getTitle() {
        return "Forgot Password Screen";
    }

    @Override
    public void onActivated(SelnoNorActivity activity) {
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.m_forgot_password, viewGroup, false);
    }

    public void onResume() {
        super.onResume();
        // Paired with onStop rather than onPause, so the bar stays hidden while this screen is
        // only partly covered.
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }

    public void onStop() {
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.backButton = (ImageButton)view.findViewById(R.id.fp_back);
        this.emailField = (EditText)view.findViewById(R.id.fp_email_text);
        this.verifyButton = (Button)view.findViewById(R.id.fp_verify_email);
        this.signUpLink = (TextView)view.findViewById(R.id.fp_signup);
        // A null initialEmail leaves the field empty, since TextView treats null text as empty.
        this.emailField.setText((CharSequence)this.initialEmail);
        // The back and sign-up buttons share one listener class and differ only by the code passed
        // in.
        this.backButton.setOnClickListener(new NavigationClickListener(0));
        this.signUpLink.setOnClickListener(new NavigationClickListener(1));
        this.verifyButton.setOnClickListener(new TripClickListener(6, this));
    }
}
