/*
 * Runs on animation frames after a swipe is released. While the behavior's drag helper exists and
 * its h() check holds, it posts itself for the next frame. Once that stops, it tells the
 * behavior's dismiss listener only when the release was judged a dismissal, and only if a listener
 * is set.
 */
package ui.swipe;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import snackbar.DismissListener;

import views.ViewSupport;

public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    /**
     * Carries the release decision from SwipeDismissCallback.onViewReleased, so the listener fires
     * only after the settle finishes.
     */
    public final boolean dismiss;
    public final View view;

    public SettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.behavior = swipeDismissBehavior;
        this.view = view;
        this.dismiss = z;
    }

    @Override
    public final void run() {
        ViewDragHelper viewDragHelper;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        if ((viewDragHelper = swipeDismissBehavior.viewDragHelper) != null && viewDragHelper.h()) {
            View view = this.view;
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            // Reposting on the next animation frame keeps polling until the helper's check fails;
            // the dismiss step below waits for that.
            view.postOnAnimation(this);
            return;
        }
        if (this.dismiss) {
            DismissListener dismissListener = swipeDismissBehavior.listener;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
