/*
 * Declares what a view must provide to take part in a circular reveal: geometry, scrim color,
 * overlay and cache hooks, and drawing.
 */
package app.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public interface SpringAnimationTarget {
    void buildRevealCache();

    void destroyRevealCache();

    void drawReveal(Canvas canvas);

    /**
     * RevealProperty and ScrimColorProperty animate a target through these getters and their
     * matching setters.
     */
    RevealInfo getRevealInfo();

    int getScrimColor();

    boolean isOpaque();

    void setOverlayDrawable(Drawable drawable);

    void setRevealInfo(RevealInfo revealInfo);

    void setScrimColor(int scrimColor);
}
