/*
 * Runs on the UI thread for ScreenNavigator in one of two modes chosen by kind. Kind 0 steps the
 * navigator's state machine: an unset state becomes 2 when signed in or 16 otherwise, the state
 * name is logged, and the VisibilityState index of the state picks an action. Those actions are
 * stopping push, returning to the logged-on screen, or showing a logged-out or permission screen.
 * Any other kind calls onActivated on the navigator's current panel with the activity.
 */
package app.selnonor.service;

import app.logo.LogoUsedByPermissionFragment;
import app.push.PushScheduler;
import app.screens.LoggedOutFragment;
import app.session.AppSession;

import com.calneto.selnonor.SelnoNorActivity;

import panel.Panel;

import format.VisibilityState;

import logging.Log2;

public final class SystemStateRunnable implements Runnable {
    public final int kind;
    public final ScreenNavigator navigator;

    public SystemStateRunnable(ScreenNavigator navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // State 0 means not yet set; for example, a signed-in session gives 2, which is
                // then logged as LOGGED_ON.
                if (navigator.state == 0) {
                    navigator.state = AppSession.isSignedIn ? 2 : 16;
                }

                StringBuilder sb = new StringBuilder("** Next step from [");
                String s2;
                // The names only feed the log line; any value outside 1 to 20 is logged as null.
                switch (navigator.state) {
                    case 1:
                        s2 = "LIMBO";
                        break;
                    case 2:
                        s2 = "LOGGED_ON";
                        break;
                    case 3:
                        s2 = "SHIFT_NOT_STARTED";
                        break;
                    case 4:
                        s2 = "SHIFT_STARTED";
                        break;
                    case 5:
                        s2 = "JOURNEY_NOT_STARTED";
                        break;
                    case 6:
                        s2 = "JOURNEY_STARTED";
                        break;
                    case 7:
                        s2 = "STOP_NOT_ENROUTE";
                        break;
                    case 8:
                        s2 = "STOP_NOT_ARRIVED";
                        break;
                    case 9:
                        s2 = "STOP_NOT_HANDLED";
                        break;
                    case 10:
                        s2 = "HANDLING_STOP";
                        break;
                    case 11:
                        s2 = "STOP_NOT_DEPARTED";
                        break;
                    case 12:
                        s2 = "JOURNEY_NOT_ENDED";
                        break;
                    case 13:
                        s2 = "JOURNEY_ENDED";
                        break;
                    case 14:
                        s2 = "SHIFT_NOT_ENDED";
                        break;
                    case 15:
                        s2 = "SHIFT_ENDED";
                        break;
                    case 16:
                        s2 = "LOGGED_OUT";
                        break;
                    case 17:
                        s2 = "NO_SHIFT";
                        break;
                    case 18:
                        s2 = "NO_JOURNEY";
                        break;
                    case 19:
                        s2 = "NO_JOURNEY_STOPS";
                        break;
                    case 20:
                        s2 = "RESET_PASSWORD";
                        break;
                    default:
                        s2 = "null";
                }

                Log2.log("[SystemState]", sb.append(s2).append("] **").toString());
                // This branches on VisibilityState.indexOf(state), not on the state itself; any
                // index without a case does nothing.
                switch (VisibilityState.indexOf(navigator.state)) {
                    case 0:
                        Log2.log("[SystemState]", "Close websocket from limbo state");
                        // Index 0 stops the push scheduler and shows no screen.
                        PushScheduler.stop();
                        return;
                    case 1:
                        SelnoNorActivity rActivity = SelnoNorActivity.instance;
                        // The stack is popped only while stateSaved is false; showDefault runs
                        // either way.
                        if (!rActivity.stateSaved) {
                            rActivity.popAllScreens();
                        }

                        navigator.showDefault();
                        return;
                    case 19:
                        // Both of these screens are shown without animation.
                        navigator.showScreen(new LogoUsedByPermissionFragment(), false);
                        return;
                    case 15:
                        navigator.showScreen(new LoggedOutFragment(), false);
                        return;
                    default:
                        return;
                }

            default:
                // If there is no current panel, nothing is activated.
                Panel screen = navigator.screen;
                if (screen != null) {
                    screen.onActivated(SelnoNorActivity.instance);
                }
        }
    }
}
