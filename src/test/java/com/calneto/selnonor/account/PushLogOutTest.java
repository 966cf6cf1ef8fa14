/*
 * The server pushes a logout over the push socket, and the app must react as to a user logout:
 * send SelnoNorLogout and the deregister push, clear its signed-in flag and its saved password.
 */
package com.calneto.selnonor.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.prefs.PrefsHelper;
import app.screens.LoggedOutFragment;
import app.session.AppSession;
import app.sexp.SexpList;
import app.value.Symbol;

import org.junit.Test;

public class PushLogOutTest extends AccountTestBase {
    @Test
    public void theServerAsksTheAppToLogOut() {
        signIn("rider", "Secret12");
        // The push can only arrive once the app's push socket is open.
        assertTrue(pushConnected());
        // The push is a one-symbol list, built as the app's own messages are.
        server.push(new SexpList(Symbol.selnoNorPushLogout).getSexp());
        assertTrue(server.opcodes().toString(), waitForScreen(LoggedOutFragment.class));
        assertTrue(server.opcodes().contains("SelnoNorLogout"));
        assertTrue(server.pushesReceived.toString(), deregistered("rider"));
        assertFalse(AppSession.isSignedIn);
        assertNull(PrefsHelper.getPrefs(activity).getString("PASSWORD", null));
    }
}
