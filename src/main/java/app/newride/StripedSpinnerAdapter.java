/*
 * Supplies spinner rows for NewRideFragment and paints drop-down rows in two alternating colors by
 * position. The mode passed at construction picks a switch branch, but all three branches do the
 * same thing. Colors are read through the owning fragment's resources, so the fragment must be
 * attached when rows are drawn.
 */
package app.newride;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.calneto.selnonor.R;

import java.util.ArrayList;

public final class StripedSpinnerAdapter extends ArrayAdapter {
    public final int mode;
    public final NewRideFragment owner;

    public StripedSpinnerAdapter(NewRideFragment newRideFragment, FragmentActivity fragmentActivity, ArrayList arrayList, int i) {
        // Items come from the given list and are shown with the spinner_multi_rounded layout.
        super(fragmentActivity, R.layout.spinner_multi_rounded, arrayList);
        this.mode = i;
        this.owner = newRideFragment;
    }

    // Even and odd rows get alternating background colors.
    @Override // android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                // The base adapter builds or reuses the row view first, and only its background is
                // changed here.
                View dropDownView = super.getDropDownView(i, view, viewGroup);
                // For example, positions 0 and 2 get white and position 1 gets off_white. A reused
                // view is recolored every time, so it never keeps a stale stripe.
                if (i % 2 == 0) {
                    dropDownView.setBackgroundColor(this.owner.getResources().getColor(R.color.white));
                } else {
                    dropDownView.setBackgroundColor(this.owner.getResources().getColor(R.color.off_white));
                }
                return dropDownView;
            case 1:
                View dropDownView2 = super.getDropDownView(i, view, viewGroup);
                if (i % 2 == 0) {
                    dropDownView2.setBackgroundColor(this.owner.getResources().getColor(R.color.white));
                } else {
                    dropDownView2.setBackgroundColor(this.owner.getResources().getColor(R.color.off_white));
                }
                return dropDownView2;
            default:
                // Any mode other than 0 or 1 falls through to this branch, which gives the same
                // striping.
                View dropDownView3 = super.getDropDownView(i, view, viewGroup);
                if (i % 2 == 0) {
                    dropDownView3.setBackgroundColor(this.owner.getResources().getColor(R.color.white));
                } else {
                    dropDownView3.setBackgroundColor(this.owner.getResources().getColor(R.color.off_white));
                }
                return dropDownView3;
        }
    }
}
