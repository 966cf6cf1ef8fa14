/*
 * Deletes the signed-in account from account info: a wrong password shows the server's message and
 * leaves the account, the right one removes it on the server, returns to the logged-out screen and
 * sends the deregister push.
 */
package com.calneto.selnonor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calneto.selnonor.R;

import app.odt.ui.DeleteAccountFragment;
import app.screens.LoggedOutFragment;
import app.settings.AccountInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeleteAccountTest extends AccountTestBase {
    @Test
    public void deleteWithThePassword() {
        signIn("rider", "Secret12");
        // The push socket must be open first so the deregister push can be checked at the end.
        assertTrue(pushConnected());
        openProfile();
        click(R.id.profile_personal_button);
        assertTrue(waitForScreen(AccountInfoFragment.class));
        click(R.id.delete_account_button);
        assertTrue(waitForScreen(DeleteAccountFragment.class));

        // a wrong password: the server's message shows and the account stays
        confirm("Wrong123");
        // The opcodes in the failure message show what the app sent if the toast never appears.
        assertTrue(server.opcodes().toString(), toasted("The password is wrong"));
        assertEquals("Secret12", server.password("rider"));

        confirm("Secret12");
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOutFragment.class));
        // A null password means the server no longer has the account.
        assertNull(server.password("rider"));
        assertTrue(server.pushesReceived.toString(), deregistered("rider"));
    }

    /**
     * The password button opens a confirm dialog, taken as the latest dialog shown; its confirm
     * button does the delete.
     */
    private void confirm(String password) {
        type(R.id.deleteAccountPasswordEditId, password);
        click(R.id.deleteAccountPasswordButtonId);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.deleteAccountConfirmButton).performClick();
    }
}
