package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.screens.LoggedOnFragment;

import org.junit.Test;

public class LogInTest extends AppTestBase {
    @Test
    public void logInShowsTheHomeScreen() {
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        launch();
        ((EditText) view(R.id.loggedOutScreenUsernameEditId)).setText("rider");
        ((EditText) view(R.id.loggedOutScreenPasswordEditId)).setText("Secret12");
        view(R.id.loggedOutScreenLoginButtonId).performClick();
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOnFragment.class));
    }
}
