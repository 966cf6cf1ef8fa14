/*
 * Builds and maintains the drawables of a MaterialCardView: a shaped default background with
 * shadow, a content layer and, for clickable cards, a layered ripple plus checked drawable. The
 * constructor reads style attributes and applies the shape model, and setShapeAppearance later
 * pushes each new shape to every shape drawable created so far. updateForeground picks the checked
 * layer or the content layer by clickability. It wraps the chosen layer in a CardInsetDrawable
 * whose insets come from the RoundRectBackground padding plus the largest corner inset. setChecked
 * either snaps the checked drawable's alpha or starts an animator on checkedProgress.
 */
package app.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import anim.Interpolators;

import cardshadow.RoundRectBackground;

import com.google.android.material.card.MaterialCardView;
import com.calneto.selnonor.R;

import images.ImageUtils;

import ripple.RippleStates;

import shape.CutCorner;
import shape.RoundedCorner;
import shape.ShapeBackground;
import shape.ShapeModel;

import styleables.Styleables;

import theme.ThemeAttrs;

public final class CardHelper {

    /**
     * Cosine of 45 degrees, about 0.7071; one minus it, times a corner radius, gives the gap
     * between a rounded corner's arc and the square corner along each axis.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0));
    public final MaterialCardView cardView;
    public final Rect rectBounds = new Rect();
    public final ShapeBackground defaultBackground;
    public final ShapeBackground contentBackground;
    public final TimeInterpolator easeInterpolator;

    /**
     * Checked fade-in and unchecked fade-out durations in milliseconds, read from theme attributes
     * with 300 as the fallback.
     */
    public final int checkedDurationIn;
    public final int uncheckedDurationOut;

    public ShapeBackground rippleBackgroundFrame;
    public RippleDrawable rippleDrawable;
    public ValueAnimator checkAnimator;
    public boolean checked = false;
    /**
     * Position of the checked state from 0 (unchecked) to 1 (checked); animations start from its
     * current value.
     */
    public float checkedProgress = 0.0f;
    public boolean pendingCheckedState;
    public Drawable drawableBackground;
    public ColorStateList checkedIconTint;
    public ShapeModel shapeAppearance;
    public ColorStateList strokeColor;


    /**
     * Drawable last placed in the foreground by updateForeground; compared by identity to skip
     * redundant swaps.
     */
    public Drawable foregroundContentDrawable;

    public LayerDrawable layerBackgroundCheckedRipple;
    /**
     * Created only on API level 28 or lower; null on newer platforms.
     */
    public static final ColorDrawable compatBackground =
            Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    public ColorStateList rippleColor;
    public int contentPaddingLeft;
    public int contentPaddingTop;

    public int contentPaddingRight;

    public int contentPaddingBottom;

    /**
     * Returns how far content must move in from a corner of the given kind and size: (1 − cos45) ×
     * radius for rounded, radius / 2 for cut, 0 for any other kind. For a radius of 16 that is
     * about 4.69 or 8.
     */
    public static float getInsetForShape(ImageUtils shape, float radius) {
        if ((shape instanceof RoundedCorner)) {
            return (float) ((1.0 - cos45) * radius);
        } else if ((shape instanceof CutCorner)) {
            return radius / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Computes each corner's inset from its kind in shapeAppearance and its size in the default
     * background's model, then returns the largest. The top-left size comes from
     * getTopLeftCornerSize; the other three are resolved against the background's current bounds.
     */
    public final float getMaxInset() {

        ImageUtils shape = shapeAppearance.topRightCorner;
        return Math.max(
                Math.max(
                        getInsetForShape(shapeAppearance.topLeftCorner, defaultBackground.getTopLeftCornerSize()),
                        getInsetForShape(shape, defaultBackground.drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(defaultBackground.getBoundsRect()))),
                Math.max(
                        getInsetForShape(shapeAppearance.bottomRightCorner, defaultBackground.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(defaultBackground.getBoundsRect())),
                        getInsetForShape(shapeAppearance.bottomLeftCorner, defaultBackground.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(defaultBackground.getBoundsRect()))));
    }

    /**
     * Builds the ripple and the layered drawable on the first call and returns the same instance
     * afterwards, so its layers are fixed at creation. The ripple is masked by a shape drawable
     * sharing shapeAppearance, which setShapeAppearance keeps in step.
     */
    public final LayerDrawable createCheckedLayer() {

        if (rippleDrawable == null) {
            int[] states = RippleStates.STATE_SET;
            rippleBackgroundFrame =
                new ShapeBackground(shapeAppearance);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleBackgroundFrame);
        }
        if (layerBackgroundCheckedRipple == null) {
            layerBackgroundCheckedRipple =
                new LayerDrawable(
                    new Drawable[] {rippleDrawable, contentBackground, drawableBackground});
            // Index 2 is drawableBackground, tagging it as the checked layer.
            layerBackgroundCheckedRipple.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return layerBackgroundCheckedRipple;
    }

    /**
     * Order matters: the default background is built and its shadow set up first. The shape model
     * is then derived from it and any corner size attribute, and contentBackground is created
     * before setShapeAppearance so the shape reaches it too.
     */
    public CardHelper(MaterialCardView card, AttributeSet attrs, int defStyleAttr) {
        this.cardView = card;

        defaultBackground =
                new ShapeBackground(card.getContext(), attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
        defaultBackground.initializeElevationOverlay(card.getContext());
        defaultBackground.setupShadow();

        ShapeModel shapeAppearanceModelBuilder =
                defaultBackground.drawableState.shapeAppearanceModel.toBuilder();
        TypedArray attributes =
                card.getContext().obtainStyledAttributes(attrs, Styleables.CARD_VIEW, defStyleAttr, R.style.CardView);
        // Styleable index 3, when present, overrides all four corner sizes with one dimension;
        // when absent, the style's sizes stay.
        if (attributes.hasValue(3)) {
            shapeAppearanceModelBuilder.setAllCornerSizes(attributes.getDimension(3, 0));
        }
        contentBackground = new ShapeBackground();
        setShapeAppearance(shapeAppearanceModelBuilder.build());

        easeInterpolator = ThemeAttrs.resolveInterpolator(card.getContext(), R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
        checkedDurationIn = ThemeAttrs.resolveDuration(card.getContext(), R.attr.motionDurationShort2, 300);
        uncheckedDurationOut = ThemeAttrs.resolveDuration(card.getContext(), R.attr.motionDurationShort1, 300);
        // Recycled only after the last read from the typed array.
        attributes.recycle();
    }

    /** Whether the corner inset is added to the foreground inset. */
    public final boolean shouldApplyInset() {
        // The round-rect check runs against the default background's current bounds, so the result
        // can change when the card resizes.
        return cardView.g
                && defaultBackground.drawableState.shapeAppearanceModel.isRoundRect(defaultBackground.getBoundsRect())
                && cardView.f;
    }

    /**
     * Does nothing while drawableBackground is null. With forceAnimation false, the checked
     * drawable's alpha and checkedProgress jump straight to 255 and 1, or to 0 and 0.
     */
    public final void setChecked(boolean checked, boolean forceAnimation) {
        Drawable rippleLayer = drawableBackground;
        if (rippleLayer != null) {
            if (forceAnimation) {
                float start = checked ? 1f : 0f;
                // toAdd is the share of the path still to cover: checking from 0.25 leaves 0.75,
                // unchecking from 0.25 leaves 0.25.
                float toAdd = checked ? 1f - checkedProgress : checkedProgress;

                // A running animator is cancelled first so two animators never drive
                // checkedProgress at once.
                if (checkAnimator != null) {
                    checkAnimator.cancel();
                    checkAnimator = null;
                }
                checkAnimator = ValueAnimator.ofFloat(checkedProgress, start);
                checkAnimator.addUpdateListener(new com.google.android.material.navigation.a_2(4, this));
                checkAnimator.setInterpolator(easeInterpolator);
                // Duration scales with the remaining share, so a half-done transition takes half
                // the time. With the 300 ms fallback, checking from 0.25 lasts 225 ms and
                // unchecking from 0.25 lasts 75 ms.
                checkAnimator.setDuration((long) ((checked ? checkedDurationIn : uncheckedDurationOut) * toAdd));
                checkAnimator.start();
            } else {
                rippleLayer.setAlpha(checked ? 255 : 0);
                checkedProgress = checked ? 1f : 0f;
            }
        }
    }

    /**
     * Pushes the model to the default background, the content layer and, once createCheckedLayer
     * has built it, the ripple mask.
     */
    public final void setShapeAppearance(ShapeModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;

        defaultBackground.setShapeModel(shapeAppearance);
        // Shadow drawing is turned on only when the shape is not a plain round rect at the current
        // bounds.
        defaultBackground.shadowEnabled = !defaultBackground.drawableState.shapeAppearanceModel.isRoundRect(defaultBackground.getBoundsRect());
        if (contentBackground != null) {
            contentBackground.setShapeModel(shapeAppearance);
        }
        if (rippleBackgroundFrame != null) {
            rippleBackgroundFrame.setShapeModel(shapeAppearance);
        }

    }

    /**
     * Wraps a Drawable with an {@link InsetDrawable} sized from the card's compat padding.
     */
    public final CardInsetDrawable getBackgroundContent(Drawable foregroundDrawable) {
        int insetLeft;
        int insetTop;
        int insetRight;
        int insetBottom;

        // Without flag f, all four insets are 0.
        if (!cardView.f) {
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            insetBottom = 0;
        } else {
            float maxInset = shouldApplyInset() ? getMaxInset() : 0;
            // Top and bottom use 1.5 times the padding and the sides 1 times, each plus the corner
            // inset and rounded up. With padding 4 and an inset of 4.69: top and bottom are
            // ceil(10.69) = 11, left and right ceil(8.69) = 9.
            insetTop = (int) Math.ceil(((RoundRectBackground) cardView.j.g).padding * 1.5f + maxInset);
            insetLeft = (int) Math.ceil((((RoundRectBackground) cardView.j.g).padding + maxInset));
            insetRight = insetLeft;
            insetBottom = insetTop;
        }

        return new CardInsetDrawable(foregroundDrawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Chooses the checked ripple layer for clickable cards and the plain content layer otherwise,
     * and acts only when that choice differs from the last one.
     */
    public final void updateForeground() {
        Drawable df = foregroundContentDrawable;
        boolean clickable = isClickableForAccessibility();

        foregroundContentDrawable = clickable ? createCheckedLayer() : contentBackground;
        if (df != foregroundContentDrawable) {
            final MaterialCardView cardView = this.cardView;
            // Reusing the existing wrapper keeps the insets it was made with; they are recomputed
            // only when a new wrapper is created.
            if (cardView.getForeground() instanceof InsetDrawable) {
                // We changed foregroundContent, so we need to update the Drawable of the InsetDrawable.
                ((InsetDrawable) cardView.getForeground()).setDrawable(foregroundContentDrawable);
                return;
            }
            cardView.setForeground(getBackgroundContent(foregroundContentDrawable));
        }
    }

    /**
     * Returns true if the card is clickable. Otherwise it climbs through ancestors while each view
     * duplicates its parent's state and has a View parent, and returns the clickability of the
     * last view reached. A card that does not duplicate parent state just returns false.
     */
    public final boolean isClickableForAccessibility() {
        View viewParent = cardView;
        if (viewParent.isClickable()) {
            return true;
        }
        // Walk up while the view mirrors its parent's state
        while (viewParent.isDuplicateParentStateEnabled() && viewParent.getParent() instanceof View) {
            viewParent = (View) viewParent.getParent();
        }
        return viewParent.isClickable();
    }
}
