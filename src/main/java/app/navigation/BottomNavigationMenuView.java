/*
 * Lays out bottom-navigation items in one row. onMeasure fills childWidths with one width per
 * child, and zero for GONE children. In shifting mode with active sizing it gives the selected
 * item extra room; otherwise it splits the width evenly. Each visible child is then measured at
 * exactly its width and at the parent's height. onLayout places the visible children side by side
 * at those measured widths, mirrored for right-to-left.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.calneto.selnonor.R;

import java.util.ArrayList;

public final class BottomNavigationMenuView extends NavigationBarMenuView {
    /**
     * Takes effect only together with shifting mode; otherwise every item gets an even share.
     */
    public boolean useActiveSizing;
    public final int maxItemWidth;
    /**
     * Indexed by child position, so GONE children hold 0 and later indexes stay aligned with
     * getChildAt.
     */
    public final ArrayList<Integer> childWidths = new ArrayList<>();
    public final int minItemWidth;
    public final int activeMaxItemWidth;
    public final int activeMinItemWidth;

    public BottomNavigationMenuView(Context context) {
        super(context);
        FrameLayout.LayoutParams layoutParams =
                 new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centers the row horizontally and vertically when the parent is a FrameLayout.
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        maxItemWidth =
                 resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        minItemWidth =
                 resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        activeMaxItemWidth =
                 resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        activeMinItemWidth =
                 resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    @Override
    public final NavigationBarItemView createNavigationBarItemView(Context context) {
        return new BottomNavigationItemView(context, 0);
    }

    @Override
    public final void onLayout(boolean changed, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        int i5 = i3 - i;
        int i6 = i4 - i2;
        int i7 = 0;
        for (int i8 = 0; i8 < childCount; i8++) {
            View childAt = getChildAt(i8);
            if (childAt.getVisibility() != View.GONE) {
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    int i9 = i5 - i7;
                    // In right-to-left the running offset counts from the right edge: a width of
                    // 300 and a first child of 100 place that child from 200 to 300.
                    childAt.layout(i9 - childAt.getMeasuredWidth(), 0, i9, i6);
                } else {
                    childAt.layout(i7, 0, childAt.getMeasuredWidth() + i7, i6);
                }
                i7 += childAt.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        MenuBuilder menu = getMenu();
        int i_size = View.MeasureSpec.getSize(i);
        int visibleItemCount = menu.getVisibleItems().size();
        int childCount = getChildCount();
        this.childWidths.clear();
        int i_size2 = View.MeasureSpec.getSize(i2);
        // Every child gets exactly the parent's height, whatever it would prefer.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(i_size2, View.MeasureSpec.EXACTLY);
        // Here the selected child is measured up to activeMaxItemWidth and kept at least
        // activeMinItemWidth.
        if (isShifting(getLabelVisibilityMode(), visibleItemCount) && this.useActiveSizing) {
            // The selected position must be a valid child index here.
            View childAt = getChildAt(getSelectedItemPosition());
            int i2_4 = this.activeMinItemWidth;
            if (childAt.getVisibility() != View.GONE) {
                childAt.measure(View.MeasureSpec.makeMeasureSpec(this.activeMaxItemWidth, View.MeasureSpec.AT_MOST), makeMeasureSpec);
                i2_4 = Math.max(i2_4, childAt.getMeasuredWidth());
            }
            // Items left to share the rest: the visible count, minus one when the selected child
            // is visible.
            int i4 = visibleItemCount - (childAt.getVisibility() != View.GONE ? 1 : 0);
            // The selected child is capped so the others keep minItemWidth: width 400, four visible,
            // minItemWidth 80, child measuring 120 gives 120, the rest 93 each (maxItemWidth
            // permitting), 1 pixel left over.
            int min = Math.min(i_size - (this.minItemWidth * i4), Math.min(i2_4, this.activeMaxItemWidth));
            int i5 = i_size - min;
            int min2 = Math.min(i5 / (i4 != 0 ? i4 : 1), this.maxItemWidth);
            // Pixels lost to integer division, later handed out one each to the first visible
            // children.
            int i7 = i5 - (i4 * min2);
            for (int i9 = 0; i9 < childCount; i9++) {
                int i10;
                if (getChildAt(i9).getVisibility() != View.GONE) {
                    // The selected child takes its computed width and every other visible child
                    // takes the shared width, each plus one spare pixel while any remain.
                    int i11 = i9 == getSelectedItemPosition() ? min : min2;
                    if (i7 <= 0) {
                        i10 = 0;
                    } else {
                        i7--;
                        i10 = 1;
                    }
                    i10 += i11;
                } else {
                    i10 = 0;
                }
                this.childWidths.add(i10);
            }
        } else {
            // Even share capped at activeMaxItemWidth: a width of 400 with three items and a cap
            // of 168 gives 133 each, with one spare pixel for the first child.
            int min3 = Math.min(i_size / (visibleItemCount == 0 ? 1 : visibleItemCount), this.activeMaxItemWidth);
            int i_size3 = i_size - (visibleItemCount * min3);
            for (int i_size4 = 0; i_size4 < childCount; i_size4++) {
                int i11;
                if (getChildAt(i_size4).getVisibility() != View.GONE) {
                    // When the cap binds, the spare is large: width 600, three items and cap 168
                    // give 504 with 96 spare, yet each child takes at most one pixel, so all three
                    // get 169.
                    if (i_size3 > 0) {
                        i11 = min3 + 1;
                        i_size3--;
                    } else {
                        i11 = min3;
                    }
                } else {
                    i11 = 0;
                }
                this.childWidths.add(i11);
            }
        }
        int i12 = 0;
        for (int i_size5 = 0; i_size5 < childCount; i_size5++) {
            View childAt2 = getChildAt(i_size5);
            if (childAt2.getVisibility() != View.GONE) {
                childAt2.measure(View.MeasureSpec.makeMeasureSpec(this.childWidths.get(i_size5), View.MeasureSpec.EXACTLY), makeMeasureSpec);
                childAt2.getLayoutParams().width = childAt2.getMeasuredWidth();
                i12 += childAt2.getMeasuredWidth();
            }
        }
        // The menu's own width is the sum of the visible children's widths, which onLayout relies
        // on; its height is the size from the height spec.
        setMeasuredDimension(i12, i_size2);
    }
}
