/*
 * InsetDrawable that reports no padding and a minimum width and height of -1, so wrapping the
 * card's foreground only offsets the drawing.
 */
package app.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class CardInsetDrawable extends InsetDrawable {
   public final boolean getPadding(Rect padding) {
      return false;
   }

   public final int getMinimumWidth() {
      return -1;
   }

   public final int getMinimumHeight() {
      return -1;
   }

   public CardInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
      super(drawable, insetLeft, insetTop, insetRight, insetBottom);
   }
}
