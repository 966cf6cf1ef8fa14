/*
 * Sets the app-wide night mode once when the process starts, from the private preferences file
 * "myPrefsKey". It follows the system when "overrideSystemTheme" is true, otherwise it uses light
 * mode when "LightTheme" is true and dark mode if not.
 */
package com.calneto.selnonor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatDelegate;

public class SelnoNorApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both flags default to true, so a fresh install with no saved choice follows the system
        // setting.
        if (getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getBoolean("overrideSystemTheme", true)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getBoolean("LightTheme", true)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

}
