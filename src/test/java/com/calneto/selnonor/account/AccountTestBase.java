package com.calneto.selnonor.account;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import app.screens.LoggedOnFragment;
import app.settings.ProfileFragment;

import org.robolectric.shadows.ShadowToast;

/** Signs a rider in through the logged-out screen, as LogInTest does, and reads what the app shows. */
abstract class AccountTestBase extends AppTestBase {
    protected void signIn(String user, String password) {
        // No saved user, so the app opens on the logged-out screen.
        savedSession(null, null);
        server.addAccount(user, password);
        launch();
        type(R.id.loggedOutScreenUsernameEditId, user);
        type(R.id.loggedOutScreenPasswordEditId, password);
        view(R.id.loggedOutScreenLoginButtonId).performClick();
        // The opcode list is the failure message, showing how far sign-in got.
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOnFragment.class));
    }

    /** Profile (panel 12) through the bar's Profile tab. */
    protected void openProfile() {
        activity.bottomNav.setSelectedItemId(R.id.nav_profile);
        assertTrue(waitForScreen(ProfileFragment.class));
    }

    /** Waits for the app's push socket (it opens once signed in). */
    protected boolean pushConnected() {
        return waitFor(() -> {
            try {
                // waitFor does the repeating, so each check passes 0.
                return server.awaitPushConnection(0);
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    /** Whether the server got the push that deregisters this account. */
    protected boolean deregistered(String user) {
        // Matches any received push with the deregister name and this user.
        return waitFor(() -> server.pushesReceived.stream().anyMatch(p -> p.contains("WscRiderDeregister") && p.contains(user)));
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        // Runs what the click posted.
        idle();
    }

    /** Waits until a toast with this text has shown. */
    protected boolean toasted(String text) {
        return waitFor(() -> ShadowToast.showedToast(text));
    }

    protected String string(int id) {
        return activity.getString(id);
    }
}
