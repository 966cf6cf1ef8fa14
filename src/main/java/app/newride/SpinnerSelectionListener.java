/*
 * Routes spinner selections into other app state, with the branch picked by the mode given at
 * construction. In mode 0 the owner is a NewRideFragment and the source is a list of SpinnerItem.
 * That branch compares the picked item with the selectedItem shared through GlobalState's time
 * settings, then moves the fragment's payment spinner to the matching key. Any other mode treats
 * the owner as an AddressMapFragment and the source as an AlternatingRowSpinnerAdapter. It stores
 * the picked Option as that fragment's selectedAddress. Clearing the selection changes nothing in
 * either mode.
 */
package app.newride;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.addressmap.AddressMapFragment;
import app.addressmap.AlternatingRowSpinnerAdapter;
import app.model.Option;
import app.para.SpinnerItem;
import app.session.GlobalState;

import java.util.List;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Fragment owner;
    public final Object source;

    public SpinnerSelectionListener(Fragment fragment, Object source, int mode) {
        this.mode = mode;
        this.owner = fragment;
        this.source = source;
    }

    private final void onNoSelectionIgnored(AdapterView adapterView) {
    }

    private final void onSelectionIgnored(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The mode decides how owner and source are cast, so a mismatched pairing throws
        // ClassCastException on the first selection.
        switch (this.mode) {
            case 0:
                // Keep the payment type spinner in sync with the selected item.
                NewRideFragment newRideFragment = (NewRideFragment) this.owner;
                List list = (List) this.source;
                SpinnerItem spinnerItem = (SpinnerItem) list.get(i);
                if (GlobalState.getTimeSettings().selectedItem != null) {
                    // If the stored item equals the picked one, the method returns without
                    // touching the payment spinner.
                    if (!GlobalState.getTimeSettings().selectedItem.equals(spinnerItem)) {
                        // The payment spinner is positioned by the item's key through
                        // paymentAdapter.getPosition, not by the index i from this spinner.
                        newRideFragment.paraPaymentTypeSpinner.setSelection(newRideFragment.paymentAdapter.getPosition(spinnerItem.key));
                        GlobalState.getTimeSettings().selectedItem = (SpinnerItem) list.get(i);
                        return;
                    }
                    return;
                }
                // When nothing is stored yet, the item is saved first and its key is then read
                // back from the shared state to position the payment spinner.
                GlobalState.getTimeSettings().selectedItem = (SpinnerItem) list.get(i);
                newRideFragment.paraPaymentTypeSpinner.setSelection(newRideFragment.paymentAdapter.getPosition(GlobalState.getTimeSettings().selectedItem.key));
                return;
            default:
                ((AddressMapFragment) this.owner).selectedAddress = (Option) ((AlternatingRowSpinnerAdapter) this.source).getItem(i);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
