/*
 * Full-screen panel with a fixed id and title for deleting the account. It inflates its layout,
 * then looks up the password field and wires the back button and the confirm button. The password
 * field is kept in a public field once the view exists.
 */
package app.odt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import app.settings.ActionClickListener;
import panel.Panel;

public class DeleteAccountFragment extends Fragment implements Panel {

    public TextInputEditText passwordField;

    @Override
    public final int getPanelId() {
        return 27;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final String getTitle() {
        return "Delete Account";
    }

    @Override
    public final void onActivated(SelnoNorActivity activity) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded. The inflated layout is returned unattached, because
        // attachToRoot is false.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.s_delete_account, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up here because the inflated hierarchy exists at this point;
        // passwordField stays null until this runs.
        passwordField = view.findViewById(R.id.deleteAccountPasswordEditId);
        ImageButton backButton = view.findViewById(R.id.topBarBackButton);
        backButton.setOnClickListener(new ActionClickListener(2));
        Button clearAccountButton = view.findViewById(R.id.deleteAccountPasswordButtonId);
        clearAccountButton.setOnClickListener(new androidx.appcompat.app.a_2(6, this));
    }
}
