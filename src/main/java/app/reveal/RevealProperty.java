/*
 * Exposes a view's circular reveal geometry as an animatable Property, so an ObjectAnimator can
 * drive it together with RevealInfoEvaluator.
 */
package app.reveal;

import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class RevealProperty extends Property {
    public static final RevealProperty CIRCULAR_REVEAL = new RevealProperty(RevealInfo.class, "circularReveal");

    @Override
    public final Object get(Object obj) {
        // The animated object must implement SpringAnimationTarget, or the cast throws
        // ClassCastException.
        return ((SpringAnimationTarget) obj).getRevealInfo();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((SpringAnimationTarget) obj).setRevealInfo((RevealInfo) obj2);
    }

    public RevealProperty(Class cls, String str) {
        super(cls, str);
    }
}
