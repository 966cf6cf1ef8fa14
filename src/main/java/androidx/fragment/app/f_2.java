package androidx.fragment.app;

import app.selnonor.service.ScreenNavigator;
import app.selnonor.state.StateUtils;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import panel.Panel;

/**
 * Shows a panel: makes it the navigator's screen and puts its fragment into the main container on
 * top of the back stack. Fragment tag and back stack entry share the screen name, which is how
 * onBackPressed finds the panel under the top entry. A screen that is already the navigator's
 * (the top entry, or the one a queued transaction puts there) takes the place of that entry
 * instead of stacking a copy.
 */
public final class f_2 implements Runnable {
    public final ScreenNavigator navigator;
    public final boolean animate;
    public final Panel panel;

    public f_2(ScreenNavigator navigator, boolean animate, Panel panel) {
        this.navigator = navigator;
        this.animate = animate;
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Read before it is replaced, to tell whether this panel repeats the current screen.
        Panel top = navigator.screen;
        navigator.screen = panel;
        String name = StateUtils.getScreenName(panel.getPanelId());
        FragmentManager manager = SelnoNorActivity.instance.getSupportFragmentManager();
        // The same panel id means the same screen: its entry is popped so Back does not land on a
        // copy.
        if (top != null && top.getPanelId() == panel.getPanelId()) {
            manager.popBackStack();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // When animate is false the change shows with no transition.
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(R.id.fragment_container, (Fragment) panel, name);
        transaction.addToBackStack(name);
        // commit is queued like the pop above, so the pop runs first and then this replace.
        transaction.commit();
    }
}
