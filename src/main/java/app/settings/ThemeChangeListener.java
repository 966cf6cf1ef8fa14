/*
 * Reacts to a change in the theme radio group. It applies the chosen night mode through
 * AppCompatDelegate, records the choice in the shared preferences editor it was given, and saves
 * it with apply(). ThemeFragment creates it with that editor and its three radio buttons.
 */
package app.settings;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.calneto.selnonor.R;

public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SharedPreferences.Editor editor;
    public final RadioButton systemButton;
    public final RadioButton darkButton;
    public final RadioButton lightButton;

    public ThemeChangeListener(SharedPreferences.Editor editor, RadioButton systemButton, RadioButton darkButton, RadioButton lightButton){
        this.editor = editor;
        this.systemButton = systemButton;
        this.darkButton = darkButton;
        this.lightButton = lightButton;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Choosing system sets overrideSystemTheme to true and leaves LightTheme as it was. Dark
        // and light set overrideSystemTheme to false and store LightTheme as false or true.
        if (i == R.id.systemRadio){
            editor.putBoolean("overrideSystemTheme", true);

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            systemButton.setChecked(true);
        } else if (i == R.id.darkRadio){
            editor.putBoolean("overrideSystemTheme", false);

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            editor.putBoolean("LightTheme", false);

            darkButton.setChecked(true);
        } else if (i == R.id.lightRadio){
            editor.putBoolean("overrideSystemTheme", false);

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            editor.putBoolean("LightTheme", true);

            lightButton.setChecked(true);
        }

        // This runs for any id, even one that matches no branch, in which case nothing was put.
        // apply() saves in the background without blocking the click.
        editor.apply();
    }
}
