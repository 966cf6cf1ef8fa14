/*
 * Checks the bottom navigation, the back stack and the options menu once a saved session has
 * reached the home screen. Each tab is opened in turn, and the test checks both the screen shown
 * and the checked bottom-bar item. Back presses must then return through the same screens in
 * reverse order, and the checked item must follow them. Finally the menu items must show their
 * toasts, and refresh must rerun the home screen's update.
 */
package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.favourites.FavouritesFragment;
import app.screens.LoggedOnFragment;
import app.selnonor.ui.CalendarFragment;
import app.selnonor.ui.DaysTabFragment;
import app.settings.ProfileFragment;
import app.start.StartScreen;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends AppTestBase {
    /**
     * Clicks a bottom-bar item, waits for the given screen and checks the item at its menu index.
     * The indexes used run from 0 for home to 4 for profile. The screen's simple name is the
     * failure message.
     */
    void tab(int id, Class<?> screen, int position) {
        activity.bottomNav.findViewById(id).performClick();
        assertTrue(screen.getSimpleName(), waitForScreen(screen));
        assertTrue(activity.bottomNav.getMenu().getItem(position).isChecked());
    }

    @Test
    public void tabsBackAndMenuWork() {
        savedSession("rider", "Secret12");
        launch();
        assertTrue(waitForScreen(LoggedOnFragment.class));

        tab(R.id.nav_rides, StartScreen.class, 1);
        tab(R.id.nav_favourites, FavouritesFragment.class, 2);
        tab(R.id.nav_calendar, CalendarFragment.class, 3);
        // The calendar screen holds child fragments, and its first child must be the days tab.
        assertTrue(waitFor(() -> shown().getChildFragmentManager().getFragments().get(0) instanceof DaysTabFragment));
        tab(R.id.nav_profile, ProfileFragment.class, 4);
        tab(R.id.nav_home, LoggedOnFragment.class, 0);

        // Back shows the panel under the top one.
        activity.onBackPressed();
        // The first back from home returns to profile, the screen visited just before it.
        assertTrue(waitForScreen(ProfileFragment.class));
        activity.onBackPressed();
        assertTrue(waitForScreen(CalendarFragment.class));
        // Index 3 is the calendar item, so the bottom bar follows back navigation as well as
        // clicks.
        assertTrue(activity.bottomNav.getMenu().getItem(3).isChecked());
        activity.onBackPressed();
        assertTrue(waitForScreen(FavouritesFragment.class));
        activity.onBackPressed();
        assertTrue(waitForScreen(StartScreen.class));
        assertTrue(activity.bottomNav.getMenu().getItem(1).isChecked());

        // Options menu: user name, version, refresh.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_username);
        // The expected text is built with the user name saved by savedSession.
        assertTrue(waitFor(() -> activity.getString(R.string.currentLoggedInUserString, "rider").equals(ShadowToast.getTextOfLatestToast())));
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_version_number);
        assertTrue(waitFor(() -> activity.getString(R.string.currentVersionIsString, "OR17_32").equals(ShadowToast.getTextOfLatestToast())));
        tab(R.id.nav_home, LoggedOnFragment.class, 0);
        // Refresh runs the home screen's status update again, which hides its progress spinner.
        android.view.View spinner = shown().requireView().findViewById(R.id.home_progress_bar);
        // The spinner is forced visible first, so only a new status update can make it invisible
        // again.
        spinner.setVisibility(android.view.View.VISIBLE);
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue(waitFor(() -> spinner.getVisibility() == android.view.View.INVISIBLE));
    }
}
