/*
 * Defers one call on an ExpandableBehavior until just before the anchor view's next draw pass. The
 * constructor captures the behavior, the anchor, a state value and an ExpandableFab. On the first
 * pre-draw callback the listener detaches itself. Only if the behavior's state still equals the
 * captured one does it hand the fab and anchor back to the behavior.
 */
package app.fab.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import app.expandable.ExpandableFab;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final int expandState;
    public final ExpandableFab fabChild;

    public ExpandPreDrawListener(ExpandableBehavior expandableBehavior, View view, int state, ExpandableFab expandableFab) {
        this.behavior = expandableBehavior;
        this.anchorView = view;
        this.expandState = state;
        this.fabChild = expandableFab;
    }

    // Runs once, then re-applies the expanded state if it still matches.
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.anchorView;
        // Removing itself first keeps the listener from firing again on later frames.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.behavior;
        int currentState = expandableBehavior.f;
        int targetState = this.expandState;
        // A mismatch means the behavior's state changed before this frame, so nothing is applied.
        if (currentState == targetState) {
            ExpandableFab expandableFab = this.fabChild;
            expandableBehavior.w((View) expandableFab, view, ((FloatingActionButton) expandableFab).q.a, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
