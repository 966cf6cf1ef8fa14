/*
 * A base for drawable screen items whose subclasses supply the drawing, sizing, text, font, image
 * and copy behaviour. properties depends on the constructor: a ProgressButton, a case-insensitive
 * TreeMap, or null. getProperty and setProperty cast it to TreeMap, so they need the no-argument
 * constructor.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.progress.IndicatorState;
import app.progress.ProgressButton;

import app.screen.ScreenItem;

import java.nio.ByteBuffer;
import java.util.TreeMap;

public abstract class Renderer implements ScreenItem {

   /**
    * Typed as Object because it holds a button or a property map depending on the constructor.
    */
   public Object properties;

   public Renderer(ProgressButton button) {
      this.properties = button;
   }

   public abstract void drawBackground(Canvas canvas, Rect rect, float value, boolean first, boolean second);

   public abstract void drawIcon(Canvas canvas, Paint paint, IndicatorState state, int color);

   public abstract void drawLine(Canvas canvas, Paint paint, int start, int end);

   public abstract void drawText(Canvas canvas, Paint paint, float x, float y, int first, int second, int third);

   public abstract int getHeight();

   public String getProperty(String key) {
      Object map = this.properties;
      String value = (String)((TreeMap) map).get(key);
      // A missing key yields an empty string rather than null.
      if(value == null) {
         value = "";
      }

      return value;
   }

   public abstract int getWidth();

   public void setProperty(String key, String value) {
      Object map = this.properties;
      ((TreeMap)map).put(key, value);
   }

   public abstract void setText(String text);

   public abstract void setFont(String name, int size);

   public abstract void loadImage(ByteBuffer content);

   public abstract void copyFrom(ScreenItem item);

   public Renderer() {
      // With case-insensitive ordering, "Width" and "width" name the same entry, and the later put
      // replaces the earlier value.
      TreeMap map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
      this.properties = map;
   }

   /**
    * Leaves properties null, so the property accessors cannot be used on such an instance.
    */
   public Renderer(int variant) {
   }
}
