/*
 * Bridges a resource font load back to a TextAppearance. Either outcome first marks the
 * appearance's font as resolved, so later loadTypeface or fetchFontAsync calls reuse the stored
 * typeface instead of loading again. The outcome is then forwarded to the caller's callback.
 */
package app.textappearance;

import android.graphics.Typeface;

import app.font.TextFontCallback;
import app.fontcompat.ResourceFontCallback;

public final class FontLoadCallback extends ResourceFontCallback {
   public final TextAppearance textAppearance;
   public final TextFontCallback callback;

   public FontLoadCallback(TextAppearance textAppearance, TextFontCallback callback) {
      this.textAppearance = textAppearance;
      this.callback = callback;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.textAppearance.fontResolved = true;
      this.callback.onFontRetrievalFailed(reason);
   }

   @Override
   public final void onFontRetrieved(Typeface typeface) {
      // The loaded font is restyled with the appearance's textStyle before it is stored and handed
      // on. The false flag marks the result as delivered asynchronously, as opposed to the true
      // that fetchFontAsync passes when answering at once.
      this.textAppearance.typeface = Typeface.create(typeface, this.textAppearance.textStyle);
      this.textAppearance.fontResolved = true;
      TextFontCallback callback = this.callback;
      typeface = this.textAppearance.typeface;
      callback.onFontRetrieved(typeface, false);
   }
}
