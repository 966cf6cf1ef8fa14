/*
 * Returning true tells the platform the touch is handled, so the view's own touch handling does
 * not see it. Any kind other than 0 or 1 returns false and lets the touch through.
 */
package app.snackbar;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener that consumes every touch for kinds 0 and 1. */
public final class ConsumeTouchListener implements View.OnTouchListener {

    public final int kind;

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent e) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
