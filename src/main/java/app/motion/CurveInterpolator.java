/*
 * Adapts a constraint-layout Easing curve to Android's Interpolator, narrowing each double result
 * of Easing.get to a float.
 */
package app.motion;

import android.view.animation.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

public final class CurveInterpolator implements Interpolator {
    public final Easing curve;

    public CurveInterpolator(Easing motionEasing) {
        this.curve = motionEasing;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        return (float) this.curve.get(input);
    }
}
