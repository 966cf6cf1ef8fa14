package addresses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the address choice list; the row itself is the address text. */
public final class PossibleAddressViewHolder extends RecyclerView.ViewHolder {

    public final TextView addressView;

    public PossibleAddressViewHolder(View view) {
        super(view);
        // The row layout's root must be a TextView, or this cast throws.
        this.addressView = (TextView) view;
    }
}
