/*
 * Shows the account information panel from s_account_info, with a back button and an account
 * deletion button. Once the view exists, the deletion button is either hidden or wired to
 * ActionClickListener action 0, depending on the session flag AppSession.isParaAccount.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.screens.NavigationClickListener;
import app.session.AppSession;
import panel.Panel;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public class AccountInfoFragment extends Fragment implements Panel {

    /**
     * Stays null until onViewCreated looks it up in the inflated view.
     */
    public Button deleteAccountButton;


    @Override
    public final int getPanelId() {
        return 23;
    }

    @Override
    public final void onActivated(SelnoNorActivity activity) {

    }

    @Override
    public final boolean isFullScreen(){
        return false;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        return inflater.inflate(R.layout.s_account_info, group, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle bundle) {
        super.onViewCreated(v, bundle);

        deleteAccountButton = v.findViewById(R.id.delete_account_button);

        ImageButton backButton = v.findViewById(R.id.topBarBackButton);
        // Code 7 is passed as is to NavigationClickListener, which decides where the back button
        // leads.
        backButton.setOnClickListener(new NavigationClickListener(7));

        // Accounts flagged by isParaAccount get no deletion button at all, and GONE also frees its
        // layout space.
        if (AppSession.isParaAccount) {
            deleteAccountButton.setVisibility(View.GONE);
        } else {
            deleteAccountButton.setOnClickListener(new ActionClickListener(0));
        }
    }
}
