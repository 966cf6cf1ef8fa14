/*
 * On first use of the class, sets defaultKind to 0 and creates a Handler on the main looper backed
 * by SnackbarCallback kind 0, keeping no reference to that Handler.
 */
package app.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import animation.Interpolators;

public abstract class SnackbarDefaults {

    public static final int defaultKind;

    static {
        defaultKind = 0;
        LinearInterpolator linear = Interpolators.linear;
        // Creates the main-thread handler for snackbar messages.
        new Handler(Looper.getMainLooper(), new SnackbarCallback(0));
    }
}
