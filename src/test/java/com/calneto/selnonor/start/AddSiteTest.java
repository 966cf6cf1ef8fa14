/*
 * Checks adding a transit site by its code from the add sheet. Empty or unknown codes show an
 * error and store nothing. A known code closes the sheet, saves it in the SITES preference and
 * lists it in the site spinner. Selecting it makes it the home site and shows its logo.
 */
package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.lorrenia.TransitEndpoint;
import app.prefs.PrefsHelper;
import app.session.AppSession;
import app.sheet.AddTransitSheet;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AddSiteTest extends AppTestBase {
    /**
     * Returns the sheet that is on screen now, skipping one being removed so the waits can see it
     * close; null when there is none.
     */
    AddTransitSheet sheet() {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof AddTransitSheet && f.isAdded() && !f.isRemoving()) return (AddTransitSheet) f;
        return null;
    }

    /**
     * Types the code, taps add, then runs pending main-thread work so the error or the closing
     * shows before the caller checks.
     */
    void add(String code) {
        View v = sheet().requireView();
        ((EditText) v.findViewById(R.id.add_transit_editText)).setText(code);
        v.findViewById(R.id.add_transit_button).performClick();
        idle();
    }

    @Test
    public void addSheetAddsAKnownSiteAndChoosingItMakesItHome() {
        // Nothing is saved beforehand, so the app starts with no site at all.
        launch();
        // First launch opens the sheet by itself; the rider closes it, then taps the add button.
        assertTrue(waitFor(() -> sheet() != null));
        sheet().requireView().findViewById(R.id.cancel_add_transit).performClick();
        assertTrue(waitFor(() -> sheet() == null));
        view(R.id.l1AddButtonId).performClick();
        assertTrue(waitFor(() -> sheet() != null));
        // turning the device: the screen, still without a site, opens a working sheet again
        rotate();
        assertTrue(waitFor(() -> sheet() != null && sheet().transition != null));
        TextView error = sheet().requireView().findViewById(R.id.add_transit_error);
        // An empty code gets the same unknown-code error as any code that matches no site.
        add("");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.unknownTransitCodeString), error.getText().toString());
        add("NOSUCHSITE");
        assertEquals(activity.getString(R.string.unknownTransitCodeString), error.getText().toString());
        // Neither failed code reached the stored site list.
        assertTrue(AppSession.getSites().isEmpty());

        // The code is typed in lower case, yet the stored and listed name is upper case LOCAL.
        add("local");
        assertTrue(waitFor(() -> sheet() == null));
        assertEquals(Collections.singleton("LOCAL"),
                PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getStringSet("SITES", null));
        Spinner spinner = view(R.id.l1TransitSpinnerId);
        assertEquals(1, spinner.getCount());
        assertEquals("LOCAL", ((TransitEndpoint) spinner.getItemAtPosition(0)).name);

        // The spinner's choice becomes the home site.
        spinner.setSelection(0);
        // The SITE preference is written after the selection event is handled, so it is polled
        // rather than read at once.
        assertTrue(waitFor(() -> "LOCAL".equals(PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getString("SITE", null))));
        assertEquals("LOCAL", AppSession.homeSite.name);
        assertNotNull(((android.widget.ImageView) view(R.id.l1LogoImageId)).getDrawable());
    }
}
