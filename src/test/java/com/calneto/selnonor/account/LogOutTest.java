/*
 * Logs out from the profile and checks both sides: the server got SelnoNorLogout and a deregister
 * push, and the app cleared its signed-in flag and saved password.
 */
package com.calneto.selnonor.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calneto.selnonor.R;

import app.prefs.PrefsHelper;
import app.screens.LoggedOutFragment;
import app.session.AppSession;

import org.junit.Test;

public class LogOutTest extends AccountTestBase {
    @Test
    public void logOutFromTheProfile() {
        signIn("rider", "Secret12");
        // The push socket must be open so the deregister push can reach the server.
        assertTrue(pushConnected());
        openProfile();
        click(R.id.profile_logout);
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOutFragment.class));
        assertTrue(server.opcodes().contains("SelnoNorLogout"));
        assertTrue(server.pushesReceived.toString(), deregistered("rider"));
        assertFalse(AppSession.isSignedIn);
        assertNull(PrefsHelper.getPrefs(activity).getString("PASSWORD", null));
    }
}
