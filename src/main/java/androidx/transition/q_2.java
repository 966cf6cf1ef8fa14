package androidx.transition;

import android.view.View;

import com.calneto.selnonor.SelnoNorActivity;

import app.screens.LoggedOutFragment;

/**
 * Called by AddTransitSheet once a transit has been added: the login screen is set up again so it
 * shows the new site.
 */
public final class q_2 implements Runnable {

    public final LoggedOutFragment fragment;
    public final View view;

    public q_2(LoggedOutFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        // Uses the activity instance current when it runs, not one captured at construction.
        this.fragment.activate(SelnoNorActivity.instance, this.view);
    }
}
