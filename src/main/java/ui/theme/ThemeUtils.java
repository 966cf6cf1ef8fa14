/*
 * Builds a context for a view that applies its materialThemeOverlay attribute, then re-applies the
 * view's own android:theme or app theme on top, so the view's theme takes precedence. When no
 * overlay is set, or the context is already a wrapper for that same overlay, the original context
 * is returned unchanged.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calneto.selnonor.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils {
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    public static Context createThemedContext(Context context, AttributeSet attributeSet, int i, int i2) {
        int resourceId;
        // The overlay is read through the default style attribute and default style resource given
        // by the caller, so a style can supply it as well as the layout attributes.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, i, i2);
        int resourceId2 = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Skipping an overlay the context already carries avoids wrapping the same theme twice.
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == resourceId2) {
            resourceId2 = 0;
        }
        if (resourceId2 == 0) {
            return context;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, resourceId2);
        // Read from the original context with no default style, so only attributes set directly on
        // the view count here.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId3 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId4 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // android:theme wins when both are set; the app theme is used only when android:theme is
        // absent.
        if (resourceId3 == 0) {
            resourceId = resourceId4;
        } else {
            resourceId = resourceId3;
        }
        if (resourceId != 0) {
            // The force flag lets the view's theme override values the overlay already set.
            contextThemeWrapper.getTheme().applyStyle(resourceId, true);
        }
        return contextThemeWrapper;
    }
}
