/*
 * For kinds other than 0, what 0 shows the SnackbarHelper in msg.obj, what 1 hides it, and any
 * other what returns false so the Handler deals with it. Showing attaches the view to its
 * container on first use, and adds a swipe behavior when the view sits in a CoordinatorLayout.
 * Hiding slides the view up out of sight. When the view is not visible or is being dragged, hiding
 * instead reports the view as hidden at once.
 */
package app.snackbar;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import com.androidadvance.topsnackbar.TSnackbar$SnackbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import compat.ViewAnimator;
import compat.ViewHelper;

import easing.EasingInterpolator;

import java.util.WeakHashMap;

import snackbarui.Animations;
import snackbarui.SnackbarAnimationListener;
import snackbarui.SnackbarHelper;
import snackbarui.SnackbarListener;
import snackbarui.SwipeBehavior;

/** Handles the messages that show and hide snackbars on the main thread. */
public final class SnackbarCallback implements Handler.Callback {

    public final int kind;

    public SnackbarCallback(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                int code = message.what;
                if (code == 0) {
                    Object obj = message.obj;
                    obj.getClass();
                    throw new ClassCastException();
                }
                if (code != 1) {
                    return false;
                }
                Object other = message.obj;
                other.getClass();
                throw new ClassCastException();
            default:
                boolean handled = true;
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        return false;
                    }
                    SnackbarHelper helper = (SnackbarHelper) message.obj;
                    // arg1 is passed unchanged to the animation listener.
                    int event = message.arg1;
                    View view = helper.view;
                    // 0 is View.VISIBLE. A view that is not visible skips the animation.
                    if (view.getVisibility() == 0) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Animate out only while the user is not dragging the snackbar.
                        boolean dragging = false;
                        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).a;
                            if (behavior instanceof SwipeDismissBehavior) {
                                ViewDragHelper dragHelper = ((SwipeDismissBehavior) behavior).f_3;
                                // A non-zero a in the drag helper counts as dragging. A null
                                // helper counts as not dragging.
                                if ((dragHelper != null ? dragHelper.a : 0) != 0) {
                                    dragging = true;
                                }
                            }
                        }
                        if (!dragging) {
                            ViewAnimator animator = ViewHelper.animate(view);
                            // Moving up by the view's own height takes it fully past its top edge;
                            // for a 120-pixel view, the target is -120.
                            animator.translationY(-view.getHeight());
                            EasingInterpolator interpolator = Animations.interpolator;
                            View view2 = (View) animator.viewRef.get();
                            // The interpolator is set on the platform animator only while the
                            // reference still returns the view; otherwise this step is skipped.
                            if (view2 != null) {
                                view2.animate().setInterpolator(interpolator);
                            }
                            animator.setDuration(250L);
                            // SnackbarAnimationListener gets the helper and the event code for the
                            // 250 ms slide.
                            animator.setListener(new SnackbarAnimationListener(helper, event));
                            animator.start();
                            return handled;
                        }
                    }
                    // This is reached for a view that is not visible or is being dragged. The
                    // helper is told the view is hidden, with no animation.
                    helper.onViewHidden();
                } else {
                    SnackbarHelper helper2 = (SnackbarHelper) message.obj;
                    TSnackbar$SnackbarLayout snackbarLayout = helper2.view;
                    // A view with no parent is set up and added once. A view that is already
                    // attached is reused as it is.
                    if (snackbarLayout.getParent() == null) {
                        ViewGroup.LayoutParams layoutParams2 = snackbarLayout.getLayoutParams();
                        if (layoutParams2 instanceof CoordinatorLayout.LayoutParams) {
                            SwipeBehavior behavior2 = new SwipeBehavior(helper2);
                            // Each value is clamped to the range 0 to 1, so 0.1 and 0.6 pass
                            // through unchanged.
                            behavior2.k = Math.min(Math.max(0.0f, 0.1f), 1.0f);
                            behavior2.l = Math.min(Math.max(0.0f, 0.6f), 1.0f);
                            behavior2.j = 0;
                            behavior2.g = new SnackbarListener(helper2);
                            ((CoordinatorLayout.LayoutParams) layoutParams2).setBehavior(behavior2);
                        }
                        helper2.container.addView(snackbarLayout);
                    }
                    snackbarLayout.k = new SnackbarListener(helper2);
                    WeakHashMap animatorMap = ViewHelper.animatorMap;
                    // isLaidOut decides between showing the snackbar now and leaving a
                    // SnackbarListener in j instead.
                    if (snackbarLayout.isLaidOut()) {
                        helper2.show();
                    } else {
                        snackbarLayout.j = new SnackbarListener(helper2);
                    }
                }
                // Both what 0 and what 1 end here as handled.
                return handled;
        }
    }
}
