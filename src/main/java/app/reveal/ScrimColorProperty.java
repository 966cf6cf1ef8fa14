/*
 * Exposes a view's reveal scrim color as an Integer Property for property animators.
 */
package app.reveal;

import android.util.Property;

public final class ScrimColorProperty extends Property {
    public static final ScrimColorProperty SCRIM_COLOR = new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

    @Override
    public final Object get(Object obj) {
        // The int color is boxed, because Property works with objects; set unboxes it again.
        return Integer.valueOf(((SpringAnimationTarget) obj).getScrimColor());
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((SpringAnimationTarget) obj).setScrimColor(((Integer) obj2).intValue());
    }

    public ScrimColorProperty(Class cls, String str) {
        super(cls, str);
    }
}
