package material.ripple;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("RestrictedApi")
public abstract class RippleColorUtils {

  /**
   * Uses the simple class name as the log tag.
   */
  public static final @NonNull String LOG_TAG = RippleColorUtils.class.getSimpleName();

  public static final int[] pressedState = new int[] {android.R.attr.state_pressed};
  public static final int[] focusedState = new int[] {android.R.attr.state_focused};
  public static final int[] selectedPressedState =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
  public static final int[] selectedState = new int[] {android.R.attr.state_selected};
  public static final int[] enabledPressedState =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

  /**
   * Creates ripple colors for the selected, focused and default states, each with the alpha of
   * the provided color doubled (at most 255).
   *
   * @param rippleColor ColorStateList used for RippleDrawable
   * @return ColorStateList to be used in ripples.
   */
  public static @NonNull ColorStateList createRippleColor(@Nullable ColorStateList rippleColor) {

    // The list is tested in order: selected, then focused, then the empty StateSet.NOTHING, which
    // matches any state. Each entry takes its color from a different probe state, so selected
    // shows the selected-and-pressed color.
    return new ColorStateList(
        new int[][] {selectedState, focusedState, StateSet.NOTHING},
        new int[] {
          getRippleColorForState(rippleColor, selectedPressedState),
          getRippleColorForState(rippleColor, focusedState),
          getRippleColorForState(rippleColor, pressedState)
        });
  }

  /**
   * A null list yields 0, a transparent color. The alpha is doubled and capped, so 100 becomes 200
   * and 150 becomes 255.
   */
  public static int getRippleColorForState(@Nullable ColorStateList rippleColor, int[] state) {
    int color = 0;
    if (rippleColor != null) {
      int defaultColor = rippleColor.getDefaultColor();
      color = rippleColor.getColorForState(state, defaultColor);
    }
    return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
  }

  /**
   * Returns the provided ColorStateList, logging a warning on API 27 and below when its default
   * color is transparent but its enabled and pressed color is not. Returns a transparent color
   * if none is provided.
   *
   * @param colorStateList ColorStateList to check
   * @return the provided ColorStateList, or a transparent one if it is null.
   */
  public static @NonNull ColorStateList ensureOpaqueDefault(@Nullable ColorStateList colorStateList) {
    // A null list falls through to a fully transparent list.
    if (colorStateList != null) {

      // Warns only on API 27 and below, and only when the default color is transparent while the
      // enabled-and-pressed color is not.
      if (Build.VERSION.SDK_INT <= 27
          && Color.alpha(colorStateList.getDefaultColor()) == 0
          && Color.alpha(colorStateList.getColorForState(enabledPressedState, 0)) != 0) {
        Log.w(LOG_TAG, "Use a non-transparent color for the default color"
            + " as it will be used to finish ripple animations.");
      }

      return colorStateList;
    }

    return ColorStateList.valueOf(Color.TRANSPARENT);
  }

  // Checks if a view is "active" (enabled, and either focused, pressed, or hovered).
  public static boolean hasActiveState(@NonNull int[] stateSet) {
    boolean enabledFound = false;
    boolean activeStateFound = false;
    // Order does not matter; both flags must be found anywhere in the set.
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        enabledFound = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        activeStateFound = true;
      }
    }

    return enabledFound && activeStateFound;
  }
}
