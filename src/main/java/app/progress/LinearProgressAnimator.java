/*
 * Drives an indeterminate linear progress indicator through one animated fraction. A repeating
 * animator sweeps the fraction from 0 to 1 every 1800 ms, and an end animator carries it from its
 * current value to 1. m() builds both animators lazily, resets segment colors and starts the loop.
 * c() cancels the loop, and k() swaps the loop for the end animation. j() and n() set and clear
 * the stored callback. Four interpolators are loaded from resources at construction.
 */
package app.progress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.appcompat.app.e0_2;
import androidx.appcompat.widget.t2_2;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;
import com.calneto.selnonor.R;

import java.util.ArrayList;

public final class LinearProgressAnimator extends e0_2 {
    public static final int[] LINE_START_DELAYS = new int[]{533, 567, 850, 750};
    public static final int[] LINE_END_DELAYS = new int[]{1267, 1000, 333, 0};
    public final Interpolator[] interpolators;
    public final LinearProgressIndicatorSpec spec;

    public ObjectAnimator repeatingAnimator;
    public ObjectAnimator endAnimator;
    public boolean running;
    /**
     * Set by j() and cleared by n(); it is null until a callback is registered.
     */
    public AnimatorCallback endListener = null;
    /**
     * The fraction last reached; k() starts the end animation from this value.
     */
    public float currentFraction;
    public int segmentIndex = 0;

    /**
     * Both ObjectAnimators animate through this property, named "animationFraction", on this
     * object.
     */
    public static final t2_2 ANIMATION_FRACTION = new t2_2(Float.class, "animationFraction", 19);

    public LinearProgressAnimator(Context context, LinearProgressIndicatorSpec spec) {
        super(2);

        this.spec = spec;

        // The interpolators are loaded here and the Context is not stored, so it is needed only
        // during construction.
        interpolators = new android.view.animation.Interpolator[] {
            AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator),
            AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator),
            AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator),
            AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)
        };
    }

    @Override
    public final void c() {
        // Cancels only the repeating animator, so an end animation already running is left to
        // finish.
        Animator animator = repeatingAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void j(AnimatorCallback animatorCallback) {
        this.endListener = animatorCallback;
    }

    @Override
    public final void k() {
        Animator animator = endAnimator;
        // Does nothing until m() has created the end animator, or while it is running, so repeated
        // calls do not restart it.
        if (animator != null && !animator.isRunning()) {
            c();
            // When the drawable is not visible, the loop is still cancelled but no end animation
            // starts.
            if (((IndicatorDrawable) a).isVisible()) {
                endAnimator.setFloatValues(currentFraction, 1.0F);
                // The duration scales with the distance left: at fraction 0.25 it is (1 - 0.25) *
                // 1800 = 1350 ms, and at 1.0 it is 0.
                endAnimator.setDuration((long) ((1.0F - currentFraction) * 1800.0F));
                endAnimator.start();
            }
        }
    }

    @Override
    public final void m() {
        // Sets up animators.
        if (repeatingAnimator == null) {
            // Created once and reused on later calls to m().
            repeatingAnimator =
                    ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0f, 1f);
            repeatingAnimator.setDuration(1800L);
            // A null interpolator makes ValueAnimator use linear timing, so the fraction grows
            // evenly with time.
            repeatingAnimator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the loop runs until c() cancels it.
            repeatingAnimator.setRepeatCount(-1);
            repeatingAnimator.addListener(new ProgressAnimatorListener(this, 0));
        }
        if (endAnimator == null) {
            // With one value the animator would run from the property's current value to 1; k()
            // sets explicit start and end values before each start anyway.
            endAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 1f);
            endAnimator.setDuration(1800L);
            endAnimator.setInterpolator(null);
            endAnimator.addListener(new ProgressAnimatorListener(this, 1));
        }

        // Resets the segment index and gives every segment the first color.
        segmentIndex = 0;
        // Every indicator state receives indicatorColors[0], so that array must hold at least one
        // color.
        ArrayList items = (ArrayList) (b);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            IndicatorState animationState = (IndicatorState) items.get(i);
            animationState.color = spec.indicatorColors[0];
        }

        // The loop starts only after the segment index and colors have been reset.
        repeatingAnimator.start();
    }

    @Override
    public final void n() {
        endListener = null;
    }

}
