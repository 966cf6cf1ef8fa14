/*
 * Drives the change-password screen against the stub server: three inputs are refused with the
 * app's own strings, one with the server's reply text, then a valid change returns to the profile
 * and updates the password the server stores.
 */
package com.calneto.selnonor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calneto.selnonor.R;

import app.logo.LogoUsedByPermissionFragment;
import app.settings.ProfileFragment;

import org.junit.Test;

public class ChangePasswordTest extends AccountTestBase {
    @Test
    public void currentNewConfirmThenTheServersReply() {
        signIn("rider", "Secret12");
        openProfile();
        click(R.id.profile_password_button);
        assertTrue(waitForScreen(LogoUsedByPermissionFragment.class));

        // Each case breaks one thing in an otherwise valid triple: a wrong current password, a
        // confirm that differs, then a new password the app refuses.
        change("Wrong123", "Newpass12", "Newpass12");
        assertTrue(toasted(string(R.string.theCurrentPasswordNotCorrectString)));
        change("Secret12", "Newpass12", "Newpass13");
        assertTrue(toasted(string(R.string.TheNewPasswordDoesNotMatchString)));
        change("Secret12", "newpass", "newpass");
        assertTrue(toasted(string(R.string.password_invalid)));

        // the password was changed elsewhere: the server's bad-password reply shows
        server.addAccount("rider", "Elsewhere1");
        // The server now holds a different password, so its refusal text is what is toasted.
        change("Secret12", "Newpass12", "Newpass12");
        assertTrue(toasted("The current password is wrong"));
        // After a server refusal the change screen stays shown.
        assertTrue(shown() instanceof LogoUsedByPermissionFragment);

        // Restoring the server's password lets the same request succeed next.
        server.addAccount("rider", "Secret12");
        change("Secret12", "Newpass12", "Newpass12");
        assertTrue(toasted(string(R.string.passwordChangedString)));
        assertTrue(waitForScreen(ProfileFragment.class));
        // Checks the server stored the new password, not only that the app reported success.
        assertEquals("Newpass12", server.password("rider"));
    }

    /**
     * Each field is set with setText, so earlier text is replaced before the button is clicked.
     */
    private void change(String current, String password, String confirm) {
        type(R.id.currentPasswordEdit, current);
        type(R.id.newPasswordEdit, password);
        type(R.id.confirmNewPasswordEdit, confirm);
        click(R.id.changePasswordButton);
    }
}
