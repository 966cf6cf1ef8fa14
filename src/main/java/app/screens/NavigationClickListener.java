/*
 * Maps an action code, fixed when the listener is created, to one navigation step when a view is
 * clicked. Some codes trigger the activity's back handling, some push a new screen through the
 * shared ScreenNavigator with true as the second argument, and some fire a request whose reply
 * goes to a result handler. Everything is reached through static singletons, so the activity and
 * the navigator must already exist before any click arrives.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calneto.selnonor.SelnoNorActivity;

import app.about.CopyrightFragment;
import app.currentride.CurrentRideFragment;
import app.logo.LogoUsedByPermissionFragment;
import app.newride.NewRideFragment;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.state.SimpleGetRequest;
import app.settings.ThemeFragment;
import app.settings.TosFragment;
import app.ui.actions.ActivityResultHandler;
import app.ui.actions.ApiResultHandler;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Read on every click; codes 0, 7, 17, 18 and 19, and any value not listed, all perform a back
     * press.
     */
    public final int action;

    public NavigationClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                SelnoNorActivity.instance.onBackPressed();
                break;
            }
            case 1: {
                ScreenNavigator.instance.showScreen(new TermsOfServiceFragment(), true);
                break;
            }
            case 2: {
                ScreenNavigator.instance.showScreen(new TermsOfServiceFragment(), true);
                break;
            }
            case 3: {
                ScreenNavigator.instance.showScreen(NewRideFragment.newInstance(null, false, false), true);
                break;
            }
            case 4: {
                ScreenNavigator.instance.showScreen(new CurrentRideFragment(), true);
                break;
            }
            case 5: {
                final SelnoNorActivity a = SelnoNorActivity.instance;
                // Fetches with request code 1 and hands the reply to ActivityResultHandler in mode
                // 2; no progress indicator is shown for this request.
                a.sendRequestWithCallback(new SimpleGetRequest(1), new ActivityResultHandler(a, 2));
                break;
            }
            case 6: {
                ScreenNavigator.instance.showScreen(new LoggedOutFragment(), true);
                break;
            }
            case 7: {
                SelnoNorActivity.instance.onBackPressed();
                break;
            }
            case 8: {
                ScreenNavigator.instance.showScreen(new LogoUsedByPermissionFragment(), true);
                break;
            }
            case 9: {
                break;
            }
            case 10: {
                // Shown as a dialog through the support fragment manager under the tag themeDialog
                // instead of being pushed as a screen.
                new ThemeFragment().show(SelnoNorActivity.instance.getSupportFragmentManager(), "themeDialog");
                break;
            }
            case 11: {
                // The progress indicator is turned on before request 12 is queued; nothing in this
                // listener turns it off again.
                SelnoNorActivity.instance.setProgressVisible(true);
                SelnoNorActivity.instance.queueRequest(new SimpleGetRequest(12));
                break;
            }
            case 12: {
                ScreenNavigator.instance.showScreen(new TosFragment(), true);
                break;
            }
            case 13: {
                // An ACTION_VIEW intent lets the system choose the app that opens the privacy
                // policy page.
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.rider-app.example/privacy-policy/"));
                SelnoNorActivity.instance.startActivity(intent);
                break;
            }
            case 14: {
                ScreenNavigator.instance.showScreen(new CopyrightFragment(), true);
                break;
            }
            case 15: {
                final SelnoNorActivity a = SelnoNorActivity.instance;
                // Codes 15 and 16 differ only in the request code (6 versus 0) and the handler
                // mode (4 versus 3).
                a.sendRequestWithCallback(new SimpleGetRequest(6), new ApiResultHandler(4));
                break;
            }
            case 16: {
                final SelnoNorActivity a = SelnoNorActivity.instance;
                a.sendRequestWithCallback(new SimpleGetRequest(0), new ApiResultHandler(3));
                break;
            }
            case 17: {
                SelnoNorActivity.instance.onBackPressed();
                break;
            }
            case 18: {
                SelnoNorActivity.instance.onBackPressed();
                break;
            }
            case 19: {
                SelnoNorActivity.instance.onBackPressed();
                break;
            }
            default: {
                SelnoNorActivity.instance.onBackPressed();
                break;
            }
        }
    }
}
