/*
 * Reads a text appearance style once and applies it to a TextPaint: size, colour, shadow, letter
 * spacing and a typeface. The typeface is resolved in stages. A font resource is loaded
 * synchronously when available; otherwise ensureTypeface supplies a family-name or generic
 * fallback while an asynchronous load runs, and its result is applied through FontLoadCallback and
 * PaintingTypefaceCallback. The mutable typeface and fontResolved fields are shared by these
 * paths, and once fontResolved is true, loadTypeface and fetchFontAsync reuse the stored typeface.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.font.TextFontCallback;
import app.fontcompat.FontResources;
import app.fontcompat.ResourceFontCallback;
import app.res.Styleable;
import app.resources.ResourceUtils;
import app.typeface.TypefaceUtils;

public final class TextAppearance {
   public final String fontFamily;
   public Typeface typeface;
   public final int fontId;
   public final int textStyle;
   public final int typefaceIndex;
   /**
    * Set true once any load path has finished, whether it succeeded or not, and never reset.
    */
   public boolean fontResolved = false;
   public final ColorStateList shadowColor;
   public final float shadowDx;
   public final float shadowDy;
   public final float shadowRadius;
   public final float letterSpacing;
   public final boolean hasLetterSpacing;
   public ColorStateList textColor;
   public float textSize;

   public TextAppearance(Context context, int id) {
      // Attributes are read by position in Styleable.textAppearanceAttrs, so every index here must
      // match that array's order.
      TypedArray a = context.obtainStyledAttributes(id, Styleable.textAppearanceAttrs);
      this.textSize = a.getDimension(0, 0.0F);
      this.textColor = ResourceUtils.getColorStateList(context, a, 3);
      ResourceUtils.getColorStateList(context, a, 4);
      ResourceUtils.getColorStateList(context, a, 5);
      this.textStyle = a.getInt(2, 0);
      // Defaults to 1, which ensureTypeface maps to sans serif.
      this.typefaceIndex = a.getInt(1, 1);
      // Index 12 is preferred when present; otherwise the font id and family name both come from
      // index 10.
      int fontFamilyIndex = 12;
      if (!a.hasValue(fontFamilyIndex)) {
         fontFamilyIndex = 10;
      }

      this.fontId = a.getResourceId(fontFamilyIndex, 0);
      this.fontFamily = a.getString(fontFamilyIndex);
      a.getBoolean(14, false);
      this.shadowColor = ResourceUtils.getColorStateList(context, a, 6);
      this.shadowDx = a.getFloat(7, 0.0F);
      this.shadowDy = a.getFloat(8, 0.0F);
      this.shadowRadius = a.getFloat(9, 0.0F);
      // The first TypedArray is recycled before a second one is obtained for letter spacing, so
      // every value must be read before each recycle.
      a.recycle();
      a = context.obtainStyledAttributes(id, Styleable.letterSpacingAttrs);
      // Keeps an explicit 0 apart from an absent attribute, so applyTypeface overrides the paint's
      // spacing only when the style sets one.
      this.hasLetterSpacing = a.hasValue(0);
      this.letterSpacing = a.getFloat(0, 0.0F);
      a.recycle();
   }

   public void ensureTypeface() {
      Typeface typeface = this.typeface;
      int style = this.textStyle;
      // Only fills a missing typeface; one already loaded from a resource is kept.
      if (typeface == null) {
         String fontFamily = this.fontFamily;
         if (fontFamily != null) {
            this.typeface = Typeface.create(fontFamily, style);
         }
      }

      if (this.typeface == null) {
         // Generic fallback: 1 is sans serif, 2 is serif, 3 is monospace, and any other value is
         // the default typeface; the text style is then applied to it.
         switch(this.typefaceIndex) {
         case 1:
            this.typeface = Typeface.SANS_SERIF;
            break;
         case 2:
            this.typeface = Typeface.SERIF;
            break;
         case 3:
            this.typeface = Typeface.MONOSPACE;
            break;
         default:
            this.typeface = Typeface.DEFAULT;
         }

         this.typeface = Typeface.create(this.typeface, style);
      }
   }

   public Typeface loadTypeface(Context context) {
      if (this.fontResolved) {
         return this.typeface;
      }

      // A restricted context skips the resource load and goes straight to the fallback.
      if (!context.isRestricted()) {
         try {
            // The result is stored even when null, and a null is then replaced by ensureTypeface
            // below.
            Typeface typeface = FontResources.getFont(context, this.fontId);
            this.typeface = typeface;
            if (typeface != null) {
               this.typeface = Typeface.create(typeface, this.textStyle);
            }
         } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            // falls back to the family/typeface attributes below
         } catch (Exception e) {
            // Other failures are logged with the family name but, like the silent cases above,
            // still end in the fallback.
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
         }
      }

      this.ensureTypeface();
      // Marked resolved even when the resource failed, so later calls return the fallback without
      // retrying.
      this.fontResolved = true;
      return this.typeface;
   }

   public void fetchFontAsync(Context context, TextFontCallback callback) {
      // Sets typeface synchronously first, from the resource or the fallback, so the paint has
      // something to draw with before any callback.
      if (this.isFontResourceAvailable(context)) {
         this.loadTypeface(context);
      } else {
         this.ensureTypeface();
      }

      int id = this.fontId;
      // fontId 0 means there is no resource to wait for, so the fallback counts as final.
      if (id == 0) {
         this.fontResolved = true;
      }

      if (this.fontResolved) {
         // The true flag marks the result as delivered during this call.
         callback.onFontRetrieved(this.typeface, true);
      } else {
         try {
            ResourceFontCallback fontCallback = new FontLoadCallback(this, callback);
            // restricted contexts cannot load font resources
            if (context.isRestricted()) {
               // failAsync goes through FontLoadCallback, which marks the font resolved before
               // reporting failure code -4.
               fontCallback.failAsync(-4);
               return;
            }
            FontResources.loadFont(context, id, new TypedValue(), 0, fontCallback, false, false);
         } catch (Resources.NotFoundException e) {
            // A missing resource reports code 1, and any other exception reports -3. Both mark the
            // font resolved, so no later call retries.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
         } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
         }
      }

   }

   public boolean isFontResourceAvailable(Context context) {
      Typeface typeface = null;
      int fontId = this.fontId;
      if (fontId != 0) {
         if (!context.isRestricted()) {
            // Probes with no callback. A non-null result means the font can be used now, and
            // fontId 0 or a restricted context always gives false.
            typeface = FontResources.loadFont(context, fontId, new TypedValue(), 0, null, false, true);
         }
      }

      return typeface != null;
   }

   public void applyToPaintWithShadow(Context context, TextPaint paint, TextFontCallback callback) {
      // Typeface, size and spacing are set first; colour and shadow follow.
      this.applyToPaintAsync(context, paint, callback);
      ColorStateList textColor = this.textColor;
      int shadowColorInt;
      if (textColor != null) {
         // shadowColorInt first holds the text colour for the paint's drawable state, falling back
         // to the list's default. Without a list, the paint gets -16777216.
         shadowColorInt = textColor.getColorForState(paint.drawableState, textColor.getDefaultColor());
      } else {
         shadowColorInt = -16777216;
      }

      paint.setColor(shadowColorInt);
      ColorStateList shadowColor = this.shadowColor;
      if (shadowColor != null) {
         shadowColorInt = shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor());
      } else {
         shadowColorInt = 0;
      }

      // Without a shadow colour list, the shadow colour is 0, but the style's radius and offsets
      // are still passed.
      paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColorInt);
   }

   public void applyToPaintAsync(Context context, TextPaint paint, TextFontCallback callback) {
      // When the font is available now, it is applied and the caller's callback is never invoked.
      // Otherwise the fallback is applied at once, and the async fetch reapplies the real font and
      // then notifies the caller.
      if (this.isFontResourceAvailable(context)) {
         this.applyTypeface(context, paint, this.loadTypeface(context));
      } else {
         this.ensureTypeface();
         this.applyTypeface(context, paint, this.typeface);
         this.fetchFontAsync(context, new PaintingTypefaceCallback(this, context, paint, callback));
      }
   }

   public void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
      // A configuration-specific typeface replaces the given one only when adjustForConfiguration
      // returns non-null. The typeface used below must be non-null, since its style is read.
      Typeface typefaceForLocale = TypefaceUtils.adjustForConfiguration(context.getResources().getConfiguration(), typeface);
      if (typefaceForLocale != null) {
         typeface = typefaceForLocale;
      }

      textPaint.setTypeface(typeface);
      // Style bits the typeface lacks are faked. For example, textStyle 3 (bold and italic) on a
      // bold typeface (style 1) gives ~1 & 3 = 2, so only the -0.25 italic skew is applied and
      // fake bold is switched off.
      int styleDiff = ~typeface.getStyle() & this.textStyle;
      boolean fakeBoldDiff = true;
      if ((styleDiff & 1) == 0) {
         fakeBoldDiff = false;
      }

      textPaint.setFakeBoldText(fakeBoldDiff);
      float itallicDiff = 0.0F;
      if ((styleDiff & 2) != 0) {
         itallicDiff = -0.25F;
      }

      textPaint.setTextSkewX(itallicDiff);
      // Size is always set, even to 0 when the style gave none, while letter spacing is set only
      // when the style defines it.
      textPaint.setTextSize(this.textSize);
      if (this.hasLetterSpacing) {
         textPaint.setLetterSpacing(this.letterSpacing);
      }

   }
}
