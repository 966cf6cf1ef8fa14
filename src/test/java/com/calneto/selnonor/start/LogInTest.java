/*
 * Drives the login screen through three attempts: a blank user name, a wrong password and the
 * right one. A blank name is refused on the screen with no request sent. A wrong password shows
 * the server's message and keeps the logged-out screen. The right password reaches the home
 * screen, is the password sent in the login request and is stored in the app's preferences.
 */
package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import app.screens.LoggedOnFragment;
import app.screens.LoggedOutFragment;
import app.value.Symbol;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LogInTest extends AppTestBase {
    /**
     * Fills both fields and clicks login without waiting for any outcome.
     */
    void logIn(String user, String password) {
        ((EditText) view(R.id.loggedOutScreenUsernameEditId)).setText(user);
        ((EditText) view(R.id.loggedOutScreenPasswordEditId)).setText(password);
        view(R.id.loggedOutScreenLoginButtonId).performClick();
    }

    @Test
    public void logInShowsTheHomeScreen() {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        launch();
        TextView error = view(R.id.loggedOutScreenLoginError);

        // An empty user name is refused before anything is sent.
        logIn("  ", "Secret12");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.errorString), error.getText().toString());
        // Idling first means a request, if one had been queued, would have reached the server
        // before the check.
        idle();
        assertTrue(server.opcodes().toString(), !server.opcodes().contains("SelnoNorLogin"));

        // A wrong password: the server's message shows and the screen stays.
        logIn("rider", "wrong");
        // The error text shown comes from the server's reply.
        assertTrue(waitFor(() -> "Wrong user name or password".equals(error.getText().toString())));
        assertTrue(shown() instanceof LoggedOutFragment);

        logIn("rider", "Secret12");
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOnFragment.class));
        // Argument index 3 of the login request holds the password, which must also be saved under
        // PASSWORD.
        assertEquals("Secret12", server.lastRequest(Symbol.selnoNorLogin).getStringAt(3));
        assertEquals("Secret12", PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getString("PASSWORD", null));
    }
}
