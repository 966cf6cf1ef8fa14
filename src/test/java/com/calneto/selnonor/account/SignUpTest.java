/*
 * Signs up through the terms screen and the form: three inputs are refused before anything is
 * sent, one by the server, then a valid one creates the account and returns to the logged-out
 * screen.
 */
package com.calneto.selnonor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calneto.selnonor.R;

import app.screens.LoggedOutFragment;
import app.screens.SignUpFragment;
import app.screens.TermsOfServiceFragment;

import org.junit.Test;

public class SignUpTest extends AccountTestBase {
    @Test
    public void termsThenFormThenServerAnswer() {
        savedSession(null, null);
        // Preloads an account so the server refuses this address later.
        server.addAccount("taken@rider.example", "Secret12");
        launch();
        click(R.id.signUpTextView);
        assertTrue(waitForScreen(TermsOfServiceFragment.class));
        click(R.id.l3xTosAgreeButtonId);
        assertTrue(server.opcodes().toString(), waitForScreen(SignUpFragment.class));
        // Agreeing to the terms leads to a signup-flag request before the form shows.
        assertTrue(server.opcodes().contains("SelnoNorGetSignupFlag"));

        // the checks the form makes before anything is sent
        submit(" ", "Secret12", "Secret12");
        // An email of only a space counts as empty.
        assertTrue(toasted(string(R.string.emptyEmailString)));
        submit("new@rider.example", "Secret12", "Secret13");
        assertTrue(toasted(string(R.string.passwordsDoNotMatch)));
        submit("new@rider.example", "secret12", "secret12");
        // secret12 is refused while Secret12 passes, so the app's password rule depends on letter
        // case.
        assertTrue(toasted(string(R.string.password_invalid)));
        // None of the three refused inputs reached the server.
        assertTrue(!server.opcodes().contains("SelnoNorSignup"));

        // the server's not-signed-up message, then its signed-up answer
        submit("taken@rider.example", "Secret12", "Secret12");
        assertTrue(toasted("An account for taken@rider.example already exists"));
        // After the server's refusal the form stays shown.
        assertTrue(shown() instanceof SignUpFragment);
        submit("new@rider.example", "Secret12", "Secret12");
        assertTrue(toasted(string(R.string.signedUpString)));
        // Success returns to the logged-out screen, not straight into a session.
        assertTrue(waitForScreen(LoggedOutFragment.class));
        // Checks the server stored the account with the chosen password.
        assertEquals("Secret12", server.password("new@rider.example"));
    }

    /**
     * Each field is replaced before the confirm button is clicked.
     */
    private void submit(String email, String password, String confirm) {
        type(R.id.signupScreenEmailEditId, email);
        type(R.id.signupScreenPasswordEditId, password);
        type(R.id.signupScreenConfirmPasswordEditId, confirm);
        click(R.id.signupScreenConfirmButtonId);
    }
}
