/*
 * A Panel fragment for changing the password: id 24, not full screen, and doing nothing when
 * activated. Its view has a back button using NavigationClickListener kind 7. It also has a submit
 * button whose FormSubmitListener receives the button, the activity, and the current, new and
 * confirm password fields.
 */
package app.logo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import app.screens.FormSubmitListener;
import app.screens.NavigationClickListener;
import panel.Panel;

/** Change-password screen, opened from the profile's password button. */
public final class LogoUsedByPermissionFragment extends Fragment implements Panel {

    /**
     * f_2 compares this id to spot that the panel is already on top, and passes it to StateUtils
     * to name the back stack entry.
     */
    @Override
    public final int getPanelId() {
        return 24;
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public final String getTitle() {
        return "Change Password";
    }

    @Override
    public final void onActivated(SelnoNorActivity activity) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.s_change_password, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageButton) view.findViewById(R.id.changePasswordBackButton)).setOnClickListener(new NavigationClickListener(7));
        Button button = view.findViewById(R.id.changePasswordButton);
        // The listener receives the fields themselves rather than their text, so it can reach
        // whatever is in them when it runs.
        button.setOnClickListener(new FormSubmitListener(button, SelnoNorActivity.instance,
                (EditText) view.findViewById(R.id.currentPasswordEdit),
                (EditText) view.findViewById(R.id.newPasswordEdit),
                (EditText) view.findViewById(R.id.confirmNewPasswordEdit)));
    }
}
