/*
 * Builds the full-screen profile menu from m_profile. When the view is created, it looks up twelve
 * buttons by id, labels the personal button from AppSession.sessionKey and attaches a click
 * listener to eleven of them. The personal button goes through ActionClickListener action 1 to the
 * account info panel, and the others get NavigationClickListener instances with numeric codes.
 * Creating the view also selects navigation item 12, the same number getPanelId returns.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.screens.NavigationClickListener;
import app.session.AppSession;
import panel.Panel;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public class ProfileFragment extends Fragment implements Panel {

    /**
     * All twelve button fields stay null until onViewCreated fills them from the inflated layout.
     */
    public Button personalButton;
    public Button passwordButton;
    public Button notificationsButton;
    public Button themeButton;
    public Button logoutButton;
    public Button tosButton;
    public Button privacyButton;
    public Button creditsButton;
    public Button guideButton;
    public Button versionButton;
    public Button aboutButton;
    public Button twoFactorButton;

    @Override
    public final int getPanelId() {
        return 12;
    }

    @Override
    public final void onActivated(SelnoNorActivity activity) {
    }

    @Override
    public final boolean isFullScreen(){
        return true;
    }

    @Override
    public final String getTitle() {
        return "Misc Main";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        // This runs on each view creation, so coming back to this panel selects item 12 through
        // the activity again.
        SelnoNorActivity.instance.selectNavItem(12);
        return inflater.inflate(R.layout.m_profile, group, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle bundle) {
        super.onViewCreated(v, bundle);

        personalButton = v.findViewById(R.id.profile_personal_button);
        passwordButton = v.findViewById(R.id.profile_password_button);
        notificationsButton = v.findViewById(R.id.profile_notifications_button);
        themeButton = v.findViewById(R.id.profile_theme_button);
        logoutButton = v.findViewById(R.id.profile_logout);
        tosButton = v.findViewById(R.id.profile_tos);
        privacyButton = v.findViewById(R.id.profile_privacy);
        creditsButton = v.findViewById(R.id.profile_credits);
        guideButton = v.findViewById(R.id.profile_guide);
        versionButton = v.findViewById(R.id.profile_version);
        aboutButton = v.findViewById(R.id.profile_about);
        twoFactorButton = v.findViewById(R.id.profile_2fa);

        // setText replaces the layout's label here, unlike the version button below, which
        // appends.
        personalButton.setText(app.session.AppSession.sessionKey);
        personalButton.setOnClickListener(new ActionClickListener(1));
        passwordButton.setOnClickListener(new NavigationClickListener(8));
        notificationsButton.setOnClickListener(new NavigationClickListener(9));
        themeButton.setOnClickListener(new NavigationClickListener(10));
        logoutButton.setOnClickListener(new NavigationClickListener(11));
        tosButton.setOnClickListener(new NavigationClickListener(12));
        privacyButton.setOnClickListener(new NavigationClickListener(13));
        creditsButton.setOnClickListener(new NavigationClickListener(14));
        guideButton.setOnClickListener(new NavigationClickListener(15));
        aboutButton.setOnClickListener(new NavigationClickListener(16));
        twoFactorButton.setOnClickListener(new NavigationClickListener(9));

        // append keeps the layout's existing text and adds a fixed build label after it. It runs
        // once per view creation, and the version button gets no click listener.
        versionButton.append(": OR17_32");
    }
}
