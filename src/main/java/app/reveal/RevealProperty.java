package app.reveal;

import android.util.Property;

/**
 * Animator property over the reveal info. Every target must implement SpringAnimationTarget or the
 * cast throws.
 */
public final class RevealProperty extends Property {
    public static final RevealProperty CIRCULAR_REVEAL = new RevealProperty(SpringConfig.class, "circularReveal");

    @Override
    public final Object get(Object obj) {
        return ((SpringAnimationTarget) obj).getRevealInfo();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((SpringAnimationTarget) obj).setRevealInfo((SpringConfig) obj2);
    }

    public RevealProperty(Class cls, String str) {
        super(cls, str);
    }
}
