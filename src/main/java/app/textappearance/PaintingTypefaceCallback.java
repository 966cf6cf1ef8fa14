/*
 * Wraps a caller's font callback so that a font arriving asynchronously is first applied to the
 * given TextPaint through applyTypeface and then passed on unchanged. Failures are forwarded
 * without touching the paint, which keeps the fallback typeface that applyToPaintAsync set
 * earlier.
 */
package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.font.TextFontCallback;

public final class PaintingTypefaceCallback extends TextFontCallback {
   public final TextAppearance textAppearance;
   public final Context context;
   public final TextPaint paint;
   public final TextFontCallback callback;

   public PaintingTypefaceCallback(TextAppearance textAppearance, Context context, TextPaint paint, TextFontCallback callback) {
      this.textAppearance = textAppearance;
      this.context = context;
      this.paint = paint;
      this.callback = callback;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.callback.onFontRetrievalFailed(reason);
   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean isSynchronous) {
      this.textAppearance.applyTypeface(this.context, this.paint, typeface);
      this.callback.onFontRetrieved(typeface, isSynchronous);
   }
}
