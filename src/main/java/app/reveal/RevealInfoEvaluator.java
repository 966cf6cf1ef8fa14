/*
 * Interpolates a circular reveal's centre and radius linearly, for use as an animator's
 * TypeEvaluator.
 */
package app.reveal;

import android.animation.TypeEvaluator;

import com.google.android.material.math.MathUtils;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class RevealInfoEvaluator implements TypeEvaluator {
    public static final RevealInfoEvaluator instance = new RevealInfoEvaluator();
    /**
     * One result object is shared by the singleton instance, so every call overwrites the value an
     * earlier call returned; a caller that keeps a result must copy it.
     */
    public final RevealInfo result = new RevealInfo(0f, 0f, 0f);

    // Reuses a single result object for every animation frame.
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        RevealInfo start = (RevealInfo) startValue;
        RevealInfo end = (RevealInfo) endValue;
        float centerX = MathUtils.lerp(start.centerX, end.centerX, fraction);
        float centerY = MathUtils.lerp(start.centerY, end.centerY, fraction);
        // Example: with radius going from 0 to 100, a fraction of 0.25 gives 25; the centre
        // coordinates are interpolated the same way.
        float radius = MathUtils.lerp(start.radius, end.radius, fraction);
        RevealInfo result = this.result;
        result.centerX = centerX;
        result.centerY = centerY;
        result.radius = radius;
        return result;
    }
}
