/*
 * Draws a shape badge with optional centered text. computeHorizontalOffset compares textBounds
 * with the drawable's bounds. draw shifts and scales the canvas by that offset before drawing the
 * shape and the text. computeCornerShape clamps the negated offset into the bottom edge that
 * onBoundsChange installs while shapeUpdatesEnabled is set. The intrinsic size comes from the
 * text, floored by minWidth and minHeight.
 */
package app.badge;

import app.shape.MarkerEdgeTreatment;
import app.shape.OffsetEdgeTreatment;
import app.shape.ShapeDrawable;
import app.shape.ShapeModelBuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.appcompat.widget.k2_2;

import com.google.android.material.internal.a0_2;
import com.google.android.material.internal.b0_2;

public final class BadgeDrawable extends ShapeDrawable implements a0_2 {
    public final Context context;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public final b0_2 textHelper = new b0_2(this);
    public final k2_2 delegate = new k2_2(2, this);

    public CharSequence text;

    public int horizontalPadding;
    public int offset;

    public int edgeOffset;
    public int cornerRadius;
    public final Rect textBounds = new Rect();

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int minWidth;
    public int minHeight;


    public float pivotY = 0.5f;

    /**
     * Multiplied by 255 into the text alpha in draw, so 0.5 gives 127.
     */
    public float alphaScale = 1f;
    public boolean shapeUpdatesEnabled;

    public BadgeDrawable(Context context, int i) {
        super(context, null, 0, i);

        this.context = context;

        float density = context.getResources().getDisplayMetrics().density;
        TextPaint paint = textHelper.a;
        paint.density = density;
        // Center alignment lets draw pass bounds.centerX() as the middle of the text.
        paint.setTextAlign(Paint.Align.CENTER);

    }

    public OffsetEdgeTreatment computeCornerShape() {
        float xOffsetFromEnd = -computeHorizontalOffset();
        float haloSize = (float) ((double) getBounds().width() - Math.sqrt(2.0) * cornerRadius) / 2.0f;
        // Clamps to plus or minus half the width left after the marker's diagonal: width 100 and
        // cornerRadius 20 give a limit of about 35.9, so an offset of -15 becomes 15.
        float min = Math.min(Math.max(xOffsetFromEnd, -haloSize), haloSize);
        return new OffsetEdgeTreatment(
                new MarkerEdgeTreatment(cornerRadius),
                min
        );
    }

    public float computeHorizontalOffset() {
        float startOffset;
        // Bounds 0 to 100, textBounds 10 to 90, edgeOffset 5 and offset 0 give -15, which is
        // returned as is; a value of zero or more falls through to the start-edge test.
        float endOffset = (float) (textBounds.right - getBounds().right - edgeOffset - offset);
        if (endOffset < 0) {
            startOffset = (float) (textBounds.right - getBounds().right - edgeOffset - offset);
        } else {
            startOffset = (float) (textBounds.left - getBounds().left - edgeOffset + offset);
            // With textBounds.left at 30 and the other values unchanged, the start value is 25 and
            // is returned; zero or less returns 0.
            if (startOffset <= 0) {
                return 0;
            }
        }
        return startOffset;
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        float computeHorizontalOffset = (float) computeHorizontalOffset();
        // Lifts the shape by cornerRadius times (sqrt 2 minus 1), about 8.3 pixels for a radius of
        // 20.
        float sqrt2 = (float) -(Math.sqrt(2.0) * cornerRadius - cornerRadius);
        float f2 = this.scaleX;
        float f3 = this.scaleY;
        canvas.scale(f2, f3, getBounds().left + (getBounds().width() * 0.5f),
                getBounds().top + (getBounds().height() * pivotY)
        );
        canvas.translate(computeHorizontalOffset, sqrt2);
        super.draw(canvas);
        if (text != null) {
            Rect bounds = getBounds();
            float centerY = bounds.centerY();
            TextPaint textPaint = textHelper.a;
            Paint.FontMetrics fontMetrics = this.fontMetrics;
            textPaint.getFontMetrics(fontMetrics);
            // Ascent is negative, so subtracting half of ascent plus descent puts the visual
            // middle of the text on centerY.
            int textY = (int) (centerY - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f));
            if (textHelper.g != null) {
                textPaint.drawableState = getState();
                textHelper.g.applyToPaintWithShadow(context, textHelper.a, textHelper.b);
                textPaint.setAlpha((int) (alphaScale * 255));
            }
            CharSequence charSequence = text;
            canvas.drawText(charSequence, 0, charSequence.length(), bounds.centerX(), textY, textPaint);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        float textOffset = horizontalPadding * 2;
        CharSequence charSequence = text;
        // Padding 8 and a text term of 20 give 36, which is raised to 40 if minWidth is 40.
        return (int) Math.max(textOffset + (charSequence == null ? 0 : textHelper.a(charSequence.toString())), minWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.max(textHelper.a.getTextSize(), minHeight);
    }


    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The edge depends on the bounds width, so it is rebuilt on each bounds change.
        if (shapeUpdatesEnabled) {
            ShapeModelBuilder shapeAppearanceModelBuilder = drawableState.shapeAppearanceModel.toBuilder();  // 创建建造者
            shapeAppearanceModelBuilder.bottomEdge = computeCornerShape();  // 设置属性
            setShapeAppearanceModel(shapeAppearanceModelBuilder.build()); // 转化为形状模型对象
        }
    }


}
