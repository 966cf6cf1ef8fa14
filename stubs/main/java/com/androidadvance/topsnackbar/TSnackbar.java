/*
 * Stand-in for com.androidadvance:topsnackbar (TSnackbar), which the build cannot fetch: it is not
 * served by the registry. Only the members the app calls are here: make, getView, show, dismiss
 * and SnackbarLayout.getMessageView. The bar is a plain text row added at the top of the given
 * view's container and removed after its duration.
 */
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup parent;
    private final SnackbarLayout view;
    private int duration;

    private TSnackbar(ViewGroup parent) {
        this.parent = parent;
        this.view = new SnackbarLayout(parent.getContext());
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        TSnackbar snackbar = new TSnackbar(findParent(view));
        snackbar.view.getMessageView().setText(text);
        snackbar.duration = duration;
        return snackbar;
    }

    public static TSnackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /** The content frame holding the view, else the nearest view group. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout && view.getId() == android.R.id.content) {
                return (ViewGroup) view;
            }
            if (fallback == null && view instanceof ViewGroup) {
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public View getView() {
        return this.view;
    }

    public TSnackbar setText(CharSequence text) {
        this.view.getMessageView().setText(text);
        return this;
    }

    public TSnackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The bar appears at once, with no animation and no queue: unlike TSnackbar, a second bar does
     * not wait for the first one to go.
     */
    public void show() {
        if (this.view.getParent() == null) {
            if (this.parent instanceof FrameLayout) {
                this.parent.addView(this.view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            } else {
                this.parent.addView(this.view, 0);
            }
        }
        if (this.duration != LENGTH_INDEFINITE) {
            HANDLER.postDelayed(this::dismiss, this.duration == LENGTH_SHORT ? 1500L : 2750L);
        }
    }

    public void dismiss() {
        if (this.view.getParent() != null) {
            this.parent.removeView(this.view);
        }
    }

    public boolean isShown() {
        return this.view.getParent() != null;
    }

    /** The bar: one text line, white on dark grey until the caller recolours it. */
    public static class SnackbarLayout extends LinearLayout {

        private final TextView messageView;

        public SnackbarLayout(Context context) {
            super(context);
            setBackgroundColor(Color.DKGRAY);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            this.messageView = new TextView(context);
            this.messageView.setId(com.calneto.selnonor.R.id.snackbar_text);
            this.messageView.setTextColor(Color.WHITE);
            addView(this.messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        public TextView getMessageView() {
            return this.messageView;
        }
    }
}
