package app.motion;

import android.view.animation.Interpolator;
import app.easing.MotionEasing;

public final class CurveInterpolator implements Interpolator {
    public final MotionEasing curve;

    public CurveInterpolator(MotionEasing motionEasing) {
        this.curve = motionEasing;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        // The input goes to the curve unchanged and the double result is narrowed to float.
        return (float) this.curve.get(input);
    }
}
