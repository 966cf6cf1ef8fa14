/*
 * Holds paints and colors for drawing a shadow from one base color. setBaseColor derives strong,
 * medium and fully transparent variants with alpha 68, 20 and 0, and the shadow paint takes the
 * strong one. The offset and color arrays are static and shared by every instance.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
    public static final float[] threeOffsets = {0, .5f, 1};
    public static final float[] fourOffsets = {0, 0, .5f, 1};
    public static final int[] threeColors = new int[3];
    public static final int[] fourColors = new int[4];

    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint fillPaint;
    public final Paint blurPaint;
    public int mediumColor;
    public int strongColor;
    public int weakColor;

    {
        // The field initializers above run first, so shadowPaint exists when setBaseColor sets its
        // color; black gives a strong color of 0x44000000.
        setBaseColor(Color.BLACK);
        clearPaint.setColor(0);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // The copy takes fillPaint's dither flag and fill style as set so far; later changes to
        // fillPaint do not reach it.
        blurPaint = new Paint(fillPaint);
    }

    public final void setBaseColor(int baseColor) {
        strongColor = ColorUtils.setAlphaComponent(baseColor, 68);
        mediumColor = ColorUtils.setAlphaComponent(baseColor, 20);
        weakColor = ColorUtils.setAlphaComponent(baseColor, 0);
        shadowPaint.setColor(strongColor);
    }
}
