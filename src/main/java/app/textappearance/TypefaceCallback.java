/*
 * Forwards a font result to an ApplyFont target unless cancelled is set. A retrieved font is
 * applied as given, and a failed retrieval applies the typeface passed at construction instead.
 * Once cancelled is set, both outcomes are dropped.
 */
package app.textappearance;

import android.graphics.Typeface;

import com.google.android.material.resources.CancelableFontCallback.ApplyFont;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceCallback extends TextAppearanceFontCallback {
   /**
    * Set from outside to stop a late result from being applied; it is only read here.
    */
   public boolean cancelled;
   public final Typeface typeface;
   public final ApplyFont callback;

   public TypefaceCallback(ApplyFont callback, Typeface typeface) {
      this.typeface = typeface;
      this.callback = callback;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      if (!this.cancelled) {
         this.callback.apply(this.typeface);
      }

   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean isSynchronous) {
      if (!this.cancelled) {
         this.callback.apply(typeface);
      }

   }
}
