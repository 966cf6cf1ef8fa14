/*
 * Walks every button of the home announcement and profile screens and checks what each opens:
 * dialogs, screens reached and left with back, links started as intents, and the theme picker,
 * whose choices are checked in the prefs and in AppCompatDelegate's night mode.
 */
package com.calneto.selnonor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.R;

import app.about.CopyrightFragment;
import app.settings.AccountInfoFragment;
import app.settings.ProfileFragment;
import app.settings.ThemeFragment;
import app.settings.TosFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AccountTestBase {
    @Test
    public void profileButtonsDoWhatTheyName() {
        signIn("rider", "Secret12");

        // the announcement button of the home screen
        click(R.id.home_announcement);
        // Polled because the dialog may not show at once; message gives an empty string until a
        // dialog with a message view exists.
        assertTrue(waitFor(() -> message(ShadowDialog.getLatestDialog()).equals("Service runs as usual this week.")));
        ShadowDialog.getLatestDialog().dismiss();

        openProfile();
        // The personal button is labelled with the signed-in user name.
        assertEquals("Version: OR17_32", ((Button) view(R.id.profile_version)).getText().toString());
        assertEquals("rider", ((Button) view(R.id.profile_personal_button)).getText().toString());
        click(R.id.profile_personal_button);
        assertTrue(waitForScreen(AccountInfoFragment.class));
        // This screen is left with the top bar's back button; the terms and credits screens below
        // use system back.
        click(R.id.topBarBackButton);
        assertTrue(waitForScreen(ProfileFragment.class));

        click(R.id.profile_tos);
        assertTrue(waitForScreen(TosFragment.class));
        activity.onBackPressed();
        assertTrue(waitForScreen(ProfileFragment.class));

        click(R.id.profile_credits);
        assertTrue(waitForScreen(CopyrightFragment.class));
        assertTrue(((TextView) view(R.id.misc_l1_copyright_aboutTextId)).getText().toString().contains("Copyright"));
        RecyclerView licences = view(R.id.aboutRecyclerId);
        // One row per entry in LicenseEntry.entries.
        assertEquals(about.LicenseEntry.entries.size(), licences.getAdapter().getItemCount());
        activity.onBackPressed();
        assertTrue(waitForScreen(ProfileFragment.class));

        click(R.id.profile_privacy);
        // Read once right after the click; the guide link below is polled instead, as its intent
        // may start later.
        assertEquals("https://www.rider-app.example/privacy-policy/", startedLink());

        click(R.id.profile_guide);
        assertTrue(waitFor(() -> "https://help.invalid/rides".equals(startedLink())));

        click(R.id.profile_about);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Rides on demand in the service areas below.",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // theme: dark is saved in myPrefsKey and applied
        click(R.id.profile_theme_button);
        // The theme picker is a dialog fragment found by its tag, not in the fragment container.
        ThemeFragment theme = (ThemeFragment) activity.getSupportFragmentManager().findFragmentByTag("themeDialog");
        assertNotNull(theme);
        SharedPreferences prefs = activity.getSharedPreferences("myPrefsKey", 0);
        // Light: overrideSystemTheme false and LightTheme true, with night mode forced off.
        theme.getDialog().findViewById(R.id.lightRadio).performClick();
        assertTrue(!prefs.getBoolean("overrideSystemTheme", true) && prefs.getBoolean("LightTheme", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // System sets overrideSystemTheme to true and night mode follows the system.
        theme.getDialog().findViewById(R.id.systemRadio).performClick();
        assertTrue(prefs.getBoolean("overrideSystemTheme", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // Dark is picked and Done pressed before the checks.
        theme.getDialog().findViewById(R.id.darkRadio).performClick();
        theme.getDialog().findViewById(R.id.doneButton).performClick();
        idle();
        assertFalse(prefs.getBoolean("overrideSystemTheme", true));
        assertFalse(prefs.getBoolean("LightTheme", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // After Done the dialog is gone or no longer showing.
        assertTrue(theme.getDialog() == null || !theme.getDialog().isShowing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next one, or
     * null when none is left.
     */
    private String startedLink() {
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    /**
     * Returns an empty string when there is no dialog or no message view, so a poll keeps waiting
     * instead of throwing.
     */
    private static String message(Dialog dialog) {
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }
}
