/*
 * Animator callbacks for a SpringAnimationTarget's circular reveal, chosen by an integer type.
 * Type 1 builds the target's reveal cache when the animation starts. Every type other than 0
 * destroys that cache when the animation ends. Type 0 does nothing at start and, on end, writes
 * back a RevealInfo whose radius is Float.MAX_VALUE.
 */
package app.fab.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.reveal.SpringAnimationTarget;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class FabAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final SpringAnimationTarget target;

    public FabAnimatorListener(SpringAnimationTarget springAnimationTarget, int type) {
        super();
        this.type = type;
        this.target = springAnimationTarget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Type 0 lifts the reveal radius to Float.MAX_VALUE after the animation ends; any
        // other type reports completion instead.
        switch (this.type) {
            case 0:
                SpringAnimationTarget springAnimationTarget = this.target;
                RevealInfo springConfig = springAnimationTarget.getRevealInfo();
                // Float.MAX_VALUE is the value the Material CircularRevealWidget.RevealInfo class
                // uses as INVALID_RADIUS, so the target is no longer clipped to a circle.
                springConfig.radius = Float.MAX_VALUE;
                springAnimationTarget.setRevealInfo(springConfig);
                break;
            default:
                this.target.destroyRevealCache();
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 1:
                this.target.buildRevealCache();
                break;
            default:
                // Every type other than 1, type 0 included, needs no work at start, and the
                // adapter's default method is empty.
                super.onAnimationStart(animator);
                break;
        }
    }
}
