/*
 * Supplies the outline for a ShapeableImageView. On first use it builds a ShapeDrawable from the
 * view's q and caches it in p_2. It then sizes that drawable to the view's j rounded to whole
 * pixels and copies the drawable's outline.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import d4.ShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

	public final Rect outlineRect = new Rect();

	public final ShapeableImageView view;

	public ShapeOutlineProvider(ShapeableImageView view) {
		super();
		this.view = view;
	}

	@Override
	public final void getOutline(View target, Outline outline) {

		// With q null the outline is left untouched.
		if (view.q == null) {
			return;
		}

		if (view.p_2 == null) {
			view.p_2 = new ShapeDrawable(view.q);
		}

		RectF shapeRect = view.j;
		// One Rect is reused across calls, so each outline query avoids an allocation.
		Rect outlineRect = this.outlineRect;

		// round applies Math.round to each edge: for example, a rect from 0.4 to 10.6 becomes 0 to
		// 11.
		shapeRect.round(outlineRect);
		view.p_2.setBounds(outlineRect);
		view.p_2.getOutline(outline);
	}

}
