/*
 * Checks the forgot-password flow against the test server. The user name typed on the logged-out
 * screen carries into the reset screen and survives a rotation. It is then sent in the reset
 * request. An unknown name shows the server's error text in a toast.
 */
package com.calneto.selnonor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calneto.selnonor.R;

import app.screens.ForgotPasswordFragment;
import app.value.Symbol;

import org.junit.Test;

public class ForgotPasswordTest extends AccountTestBase {
    @Test
    public void verifySendsTheUserNameAndShowsTheAnswer() {
        // No user is saved, so launch lands on the logged-out screen whose fields are used below.
        savedSession(null, null);
        server.addAccount("rider", "Secret12");
        launch();
        type(R.id.loggedOutScreenUsernameEditId, "rider");
        click(R.id.loggedOutScreenForgotPassword);
        assertTrue(waitForScreen(ForgotPasswordFragment.class));
        assertEquals("rider", ((EditText) view(R.id.fp_email_text)).getText().toString());
        // turning the device keeps the screen and what it holds
        rotate();
        assertTrue(waitForScreen(ForgotPasswordFragment.class));
        assertEquals("rider", ((EditText) view(R.id.fp_email_text)).getText().toString());

        click(R.id.fp_verify_email);
        assertTrue(toasted(string(R.string.signupResponseString)));
        // Index 2 of the recorded request holds the user name, and the server has replaced the
        // password with one starting with "reset".
        assertEquals("rider", server.lastRequest(Symbol.selnoNorForgottenPassword).getStringAt(2));
        assertEquals("reset", server.password("rider").substring(0, 5));

        type(R.id.fp_email_text, "nobody");
        click(R.id.fp_verify_email);
        assertTrue(toasted(string(R.string.requestNotHandledColonString) + "No account for nobody"));
    }
}
