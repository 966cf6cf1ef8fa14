/*
 * Navigation item view whose mode picks its resources: 0 uses the bottom-navigation margin and
 * layout, and any other value uses the navigation-rail ones. Only mode 1 changes how the item is
 * measured.
 */
package app.navigation;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;
import com.calneto.selnonor.R;

public final class BottomNavigationItemView extends NavigationBarItemView {
    public final int mode;
    public BottomNavigationItemView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public final int getItemDefaultMarginResId() {
        return switch (mode) {
            case 0 -> R.dimen.design_bottom_navigation_margin;
            default -> R.dimen.mtrl_navigation_rail_icon_margin;
        };
    }

    @Override
    public final int getItemLayoutResId() {
        return switch (mode) {
            case 0 ->R.layout.design_bottom_navigation_item;
            default ->R.layout.mtrl_navigation_rail_item;
        };
    }

    @Override
    public void onMeasure(int i, int i2) {
        switch (mode){
            default:
                super.onMeasure(i, i2);
                break;
            case 1:
                super.onMeasure(i, i2);
                // Under an UNSPECIFIED height, the measured height is raised to the spec size: a
                // measured 56 with a spec size of 80 gives 80, while 100 stays 100. The measured
                // width and its state flags are kept.
                if (View.MeasureSpec.getMode(i2) == View.MeasureSpec.UNSPECIFIED) {
                    int size = View.MeasureSpec.getSize(i2);
                    setMeasuredDimension(getMeasuredWidthAndState(), Math.max(getMeasuredHeight(), size));
                    break;
                }
                break;
        }
    }



}
