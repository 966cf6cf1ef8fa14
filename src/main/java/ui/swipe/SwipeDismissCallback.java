/*
 * Drives a swipe-to-dismiss gesture as the ViewDragHelper callback of a SwipeDismissBehavior. On
 * capture it records the view's left edge, then uses that baseline to clamp horizontal drags to
 * the allowed side, fade the view with distance and pick a settle target on release. The release
 * also decides dismissal, by fling direction or by having moved at least half the width.
 * Drag-state changes pause the listener's snackbar record in TripDataStore while dragging or
 * settling and restore it when idle, if it is still current.
 */
package ui.swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import logging.Log2;

import snackbar.DismissListener;
import snackbar.SnackbarCallback;
import snackbar.SnackbarHelper;
import snackbar.SnackbarRecord;

import store.TripDataStore;

import views.ViewSupport;

public final class SwipeDismissCallback extends Log2 {
    public final SwipeDismissBehavior behavior;
    /**
     * Minus one means no pointer has captured the view; onViewReleased resets it, so
     * onTryCaptureView accepts any pointer again.
     */
    public int activePointerId = -1;
    /**
     * Baseline for every distance, clamp range and settle target in this class; it is set only in
     * onViewCaptured.
     */
    public int originalCapturedViewLeft;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.originalCapturedViewLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The behavior's flag is true only while the parent call runs and is lowered right
            // after it returns.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        DismissListener dismissListener = swipeDismissBehavior.listener;
        if (dismissListener != null) {
            SnackbarHelper snackbarHelper = dismissListener.helper;
            // ViewDragHelper states are 0 idle, 1 dragging and 2 settling; idle restores the
            // record and the other two pause it.
            if (i == 0) {
                TripDataStore tripDataStore = TripDataStore.getInstance();
                SnackbarRecord snackbarRecord = snackbarHelper.record;
                // The current-record check and the restore run under the store's lock, so the
                // current record can't change between them.
                synchronized (tripDataStore.lock) {
                    if (tripDataStore.isCurrent(snackbarRecord)) {
                        tripDataStore.restore((SnackbarCallback) tripDataStore.current);
                    }
                }
                return;
            }
            if (i == 1 || i == 2) {
                TripDataStore.getInstance().pause(snackbarHelper.record);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        // Alpha stays 1 up to the start distance, is 0 past the end distance and falls linearly in
        // between; for example width 400, start 0.1 and end 0.6 give 40 and 240, so a drag of 140
        // gives alpha 0.5.
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float f = swipeDismissBehavior.alphaStartSwipeDistance;
        float width2 = view.getWidth();
        float f2 = swipeDismissBehavior.alphaEndSwipeDistance;
        float f3 = width * f;
        float f4 = width2 * f2;
        float abs = Math.abs(i - this.originalCapturedViewLeft);
        if (abs <= f3) {
            view.setAlpha(1.0f);
        } else if (abs >= f4) {
            view.setAlpha(0.0f);
        } else {
            float f5 = (abs - f3) / (f4 - f3);
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - f5), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int i;
        boolean z;
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // With a nonzero horizontal velocity, the fling direction decides. Swipe direction 2
        // dismisses any fling; 0 and 1 need a fling toward the allowed side, mirrored when layout
        // direction is 1 (right to left), and other values never dismiss by fling.
        if (f != 0.0f) {
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            boolean z2 = view.getLayoutDirection() == 1;
            int i2 = swipeDismissBehavior.swipeDirection;
            if (i2 == 2) {
                z = true;
            } else if (i2 == 0) {
                z = z2 ? f < 0.0f : f > 0.0f;
            } else if (i2 != 1) {
                z = false;
            } else {
                z = z2 ? f > 0.0f : f < 0.0f;
            }
        } else {
            // With no velocity, the view must have moved at least half its width; for a width of
            // 300 that is 150 pixels either way.
            int i4 = view.getLeft() - this.originalCapturedViewLeft;
            int round = Math.round(view.getWidth() * 0.5f);
            z = Math.abs(i4) >= round;
        }
        // A view that isn't dismissed settles back to its captured left edge.
        i = this.originalCapturedViewLeft;
        if (z) {
            // A leftward fling goes one width to the left; otherwise the view leaves by whichever
            // side it has already moved toward, or by the right when it is exactly at the
            // baseline.
            if (!(f < 0.0f)) {
                int left = view.getLeft();
                int i3 = this.originalCapturedViewLeft;
                if (left >= i3) {
                    i = i3 + width;
                } else {
                    i = this.originalCapturedViewLeft - width;
                }
            } else {
                i = this.originalCapturedViewLeft - width;
            }
        }
        // settleCapturedViewAt returns true when movement remains, so a SettleRunnable finishes
        // the animation and then dismisses; false means the view is already there, so dismissal
        // happens at once.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(i, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(swipeDismissBehavior, view, z);
            WeakHashMap weakHashMap2 = ViewSupport.viewMap;
            view.postOnAnimation(settleRunnable);
        } else if (z) {
            DismissListener dismissListener = swipeDismissBehavior.listener;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    public final boolean onTryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // A new capture is refused while a different pointer holds the view, and the behavior must
        // also allow the view.
        return (i2 == -1 || i2 == i) && this.behavior.canSwipeDismissView(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        int min;
        int max;
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        // Layout direction 1 is right to left, which mirrors the allowed side for swipe directions
        // 0 and 1.
        boolean z = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int i2 = swipeDismissBehavior.swipeDirection;
        if (i2 == 0) {
            if (z) {
                min = this.originalCapturedViewLeft - view.getWidth();
                max = this.originalCapturedViewLeft;
            } else {
                min = this.originalCapturedViewLeft;
                max = view.getWidth() + min;
            }
        } else if (i2 != 1) {
            min = this.originalCapturedViewLeft - view.getWidth();
            max = view.getWidth() + this.originalCapturedViewLeft;
        } else if (!z) {
            min = this.originalCapturedViewLeft - view.getWidth();
            max = this.originalCapturedViewLeft;
        } else {
            min = this.originalCapturedViewLeft;
            max = view.getWidth() + min;
        }
        // The clamp allows one view width on the permitted side or sides; for example baseline 0,
        // width 300, direction 0 left to right turns a request of -50 into 0 and one of 400 into
        // 300.
        return Math.min(Math.max(min, i), max);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        // Returning the current top locks the drag to the horizontal axis.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // A positive range lets the helper capture horizontal drags; the full width matches the
        // clamp range.
        return view.getWidth();
    }
}
