/*
 * Turns one integer chosen at construction into a screen change when a view is clicked. It uses
 * ScreenNavigator.instance for the two known screens and SelnoNorActivity.instance for the back
 * action.
 */
package app.settings;

import android.view.View;

import com.calneto.selnonor.SelnoNorActivity;

import app.odt.ui.DeleteAccountFragment;
import app.selnonor.service.ScreenNavigator;

public final class ActionClickListener implements View.OnClickListener {
    // 0 opens account deletion, 1 opens account info, anything else goes back
    public final int action;

    public ActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a new fragment instance, and the two cases pass different boolean
        // flags to showScreen.
        switch (action){
            case 0:
                DeleteAccountFragment deleteAccountFragment = new DeleteAccountFragment();
                ScreenNavigator.instance.showScreen(deleteAccountFragment, true);
                break;
            case 1:
                AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
                ScreenNavigator.instance.showScreen(accountInfoFragment, false);
                break;
            default:
                SelnoNorActivity.instance.onBackPressed();
        }
    }
}
