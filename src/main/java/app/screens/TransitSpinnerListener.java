/*
 * Reacts to a site being picked in the login screen's spinner. It stores the position and the
 * site's name, makes the site the session's homeSite and swaps the logo for the theme and API
 * level. When the position differs from the one stored at construction, it resets the stored
 * position, reruns activate and recreates the activity.
 */
package app.screens;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.lorrenia.TransitEndpoint;
import app.prefs.PrefsHelper;
import app.session.AppSession;

public final class TransitSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final LoggedOutFragment fragment;
    public final SelnoNorActivity activity;
    /**
     * The stored position read when activate built this listener, compared with each new
     * selection.
     */
    public final int oldPos;

    public TransitSpinnerListener(LoggedOutFragment fragment, SelnoNorActivity activity, int oldPos) {
        this.fragment = fragment;
        this.activity = activity;
        this.oldPos = oldPos;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The site is taken from the spinner's current selection rather than from the position
        // argument.
        TransitEndpoint site = (TransitEndpoint) this.fragment.transitSpinner.getSelectedItem();
        SharedPreferences.Editor editor = SelnoNorActivity.instance.getSharedPreferences("myPrefsKey", 0).edit();
        // The new position is stored first; a change of site overwrites it with 0 below.
        editor.putInt("oldPos", position).apply();
        AppSession.homeSite = site;
        SharedPreferences.Editor prefsEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
        // The site's name is saved under "SITE" in the preferences returned by PrefsHelper.
        prefsEditor.putString("SITE", site.name);
        prefsEditor.apply();
        ImageView logoImageView = (ImageView) this.activity.findViewById(R.id.l1LogoImageId);
        if (Build.VERSION.SDK_INT < 24) {
            if (this.fragment.nightMode) {
                logoImageView.setImageResource(site.maxAge);
            } else {
                logoImageView.setImageResource(site.retries);
            }
        } else if (this.fragment.nightMode) {
            logoImageView.setImageResource(site.timeout);
        } else {
            logoImageView.setImageResource(site.id);
        }
        // A different site was picked: reset the stored position and rebuild the screen
        if (position != this.oldPos) {
            // Storing 0 means the next activate passes 0 as oldPos, matching its reset selection
            // of 0, so selecting position 0 afterwards triggers no further rebuild.
            editor.putInt("oldPos", 0).apply();
            this.fragment.activate(SelnoNorActivity.instance, this.fragment.requireView());
            SelnoNorActivity.instance.recreate();
        }
    }
}
