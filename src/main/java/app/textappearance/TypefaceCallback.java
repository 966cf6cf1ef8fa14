package app.textappearance;

import android.graphics.Typeface;

import com.google.android.material.internal.c_2;

import app.font.TextFontCallback;

/**
 * Forwards a font result to the held callback unless cancelled. Once cancelled is set, neither
 * retrieval outcome reaches the callback.
 */
public final class TypefaceCallback extends TextFontCallback {
   public boolean cancelled;
   public final Typeface typeface;
   public final c_2 callback;

   public TypefaceCallback(c_2 callback, Typeface typeface) {
      this.typeface = typeface;
      this.callback = callback;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      // On failure the typeface given at construction is passed on, so the callback always
      // receives some typeface.
      if (!this.cancelled) {
         this.callback.a(this.typeface);
      }

   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean isSynchronous) {
      if (!this.cancelled) {
         this.callback.a(typeface);
      }

   }
}
