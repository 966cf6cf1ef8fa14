package app.reveal;

import android.animation.TypeEvaluator;

import util.Chronology;

/**
 * Interpolates the center and radius linearly between two SpringConfig values.
 */
public final class RevealInfoEvaluator implements TypeEvaluator {
    public static final RevealInfoEvaluator instance = new RevealInfoEvaluator();
    public final SpringConfig result = new SpringConfig();

    // Reuses a single result object for every animation frame.
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        SpringConfig start = (SpringConfig) startValue;
        SpringConfig end = (SpringConfig) endValue;
        float centerX = Chronology.lerp(start.centerX, end.centerX, fraction);
        float centerY = Chronology.lerp(start.centerY, end.centerY, fraction);
        float radius = Chronology.lerp(start.radius, end.radius, fraction);
        // This shared static instance returns the same object on every call. A caller that keeps a
        // value past the next frame must copy it.
        SpringConfig result = this.result;
        result.centerX = centerX;
        result.centerY = centerY;
        result.radius = radius;
        return result;
    }
}
