/*
 * Checks a first launch with no saved session. The logged-out screen must show all of its widgets,
 * and the add-site sheet must open without user action. Pressing login before a site is chosen
 * must only show a toast.
 */
package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.screens.LoggedOutFragment;
import app.sheet.AddTransitSheet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {
    @Test
    public void firstLaunchShowsTheLoggedOutScreen() {
        launch();
        assertTrue(shown() instanceof LoggedOutFragment);
        for (int id : new int[] {R.id.l1TransitSpinnerId, R.id.l1LogoImageId, R.id.loggedOutScreenUsernameEditId,
                R.id.loggedOutScreenPasswordEditId, R.id.loggedOutScreenLoginButtonId, R.id.signUpTextView,
                R.id.loggedOutScreenForgotPassword, R.id.l1AddButtonId})
            assertEquals(View.VISIBLE, view(id).getVisibility());
        // No site chosen yet: the add-site sheet opens by itself.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AddTransitSheet)));
        // Logging in needs a site first.
        view(R.id.loggedOutScreenLoginButtonId).performClick();
        assertTrue(waitFor(() -> activity.getString(R.string.pleaseChooseATransitFirstString).equals(ShadowToast.getTextOfLatestToast())));
        // No recorded opcodes means no request reached the server, and the progress bar must stay
        // gone.
        assertTrue(server.opcodes().isEmpty());
        assertEquals(View.GONE, view(R.id.progress_bar).getVisibility());
    }
}
