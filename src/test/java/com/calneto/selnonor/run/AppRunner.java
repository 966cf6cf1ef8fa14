package com.calneto.selnonor.run;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import panel.Panel;

/**
 * Starts the app: the stand-in ride server, SelnoNorActivity under Robolectric, then writes a PNG of
 * the screen and prints which panel shows. Not a test (surefire's default names don't match it):
 *   mvn -B -ntp test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 * Options (-D...): run.site=LOCAL starts with that site chosen; run.user and run.password make the
 * account on the stand-in and log in through the login screen; run.tab=nav_rides (any bottom tab id)
 * then taps that tab; run.png=path (default target/selnonor-screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppRunner extends AppTestBase {
    @Test
    public void run() throws Exception {
        String site = System.getProperty("run.site"), user = System.getProperty("run.user"), tab = System.getProperty("run.tab");
        // Reached when run.site or run.user is set, whatever the value; with neither, the launch
        // runs without this call.
        if (site != null || user != null) savedSession(null, null);
        launch();
        if (user != null) {
            server.addAccount(user, System.getProperty("run.password", ""));
            ((EditText) view(R.id.loggedOutScreenUsernameEditId)).setText(user);
            ((EditText) view(R.id.loggedOutScreenPasswordEditId)).setText(System.getProperty("run.password", ""));
            view(R.id.loggedOutScreenLoginButtonId).performClick();
            // The result is not checked, so a login that never leaves panel 2 still goes on to the
            // picture.
            waitFor(() -> ((Panel) shown()).getPanelId() != 2);
        }
        if (tab != null) {
            // An unknown tab name gives id 0, which matches no view, so the click fails with an
            // exception.
            int id = activity.getResources().getIdentifier(tab, "id", activity.getPackageName());
            activity.bottomNav.findViewById(id).performClick();
        }
        long settled = System.currentTimeMillis() + 2000; // replies and screen changes come in
        waitFor(() -> System.currentTimeMillis() > settled);
        View decor = activity.getWindow().getDecorView();
        // Width or height is 0 if the decor was never laid out, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("run.png", "target/selnonor-screen.png"));
        // Made absolute first, because a bare file name has no parent and getParentFile would give
        // null.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Panel panel = (Panel) shown();
        System.out.println("SCREEN: panel " + panel.getPanelId() + " (" + panel.getClass().getSimpleName() + ", \""
                + panel.getTitle() + "\"), picture " + png.getAbsolutePath());
    }
}
