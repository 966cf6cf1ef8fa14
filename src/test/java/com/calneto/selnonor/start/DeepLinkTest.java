/*
 * Launches the activity with a VIEW link whose transitCode query names a site. It then checks that
 * the site is stored as the only entry of the SITES preference and is the only choice in the site
 * spinner.
 */
package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import app.lorrenia.TransitEndpoint;
import app.prefs.PrefsHelper;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeepLinkTest extends AppTestBase {
    @Test
    public void transitCodeLinkAddsTheSite() {
        // The intent carries both the link data and an explicit target, SelnoNorActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ride.example/start?transitCode=LOCAL"),
                RuntimeEnvironment.getApplication(), SelnoNorActivity.class);
        launch(link);
        assertEquals(Collections.singleton("LOCAL"),
                PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getStringSet("SITES", null));
        Spinner spinner = view(R.id.l1TransitSpinnerId);
        // The spinner offers the linked site and nothing else.
        assertEquals(1, spinner.getCount());
        assertEquals("LOCAL", ((TransitEndpoint) spinner.getItemAtPosition(0)).name);
    }
}
