/*
 * Shows the theme dialog from d_theme and pre-selects the radio button that matches the values
 * stored in myPrefsKey. Only after that does it attach a ThemeChangeListener, which writes later
 * changes through one editor. The done button is handed to TripClickListener with code 9 and this
 * dialog.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import app.listeners.TripClickListener;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public class ThemeFragment extends DialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle){
        super.onCreateView(inflater, group, bundle);
        return inflater.inflate(R.layout.d_theme, group, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle bundle) {
        super.onViewCreated(v, bundle);

        final RadioButton systemRadio = v.findViewById(R.id.systemRadio);
        final RadioButton darkRadio = v.findViewById(R.id.darkRadio);
        final RadioButton lightRadio = v.findViewById(R.id.lightRadio);

        SharedPreferences.Editor editor = SelnoNorActivity.instance.getSharedPreferences("myPrefsKey",
                Context.MODE_PRIVATE).edit();
        RadioGroup themeRadioGroup = v.findViewById(R.id.radioThemeGroup);

        // Both reads default to true, so with nothing stored the system option is selected. Dark
        // is selected only when overrideSystemTheme is false and LightTheme is also false.
        final boolean overridePrefCheck = SelnoNorActivity.instance.getSharedPreferences("myPrefsKey",
                Context.MODE_PRIVATE).getBoolean("overrideSystemTheme", true);
        final boolean themePrefCheck = SelnoNorActivity.instance.getSharedPreferences("myPrefsKey",
                Context.MODE_PRIVATE).getBoolean("LightTheme", true);

        if (overridePrefCheck) {
            systemRadio.setChecked(true);
        } else if (themePrefCheck) {
            lightRadio.setChecked(true);
        } else {
            darkRadio.setChecked(true);
        }

        // The listener is registered after the initial setChecked, so pre-selecting the stored
        // choice does not run it and does not rewrite the same preferences or reset the night
        // mode.
        themeRadioGroup.setOnCheckedChangeListener(new ThemeChangeListener(editor, systemRadio, darkRadio, lightRadio));

        Button doneButton = v.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new TripClickListener(9, this));
    }
}
