/*
 * A bottom sheet for adding a transit entry, with a text field, add and cancel buttons and an
 * error line. It keeps the transition object given at construction. A sheet created without one
 * closes itself in onCreate.
 */
package app.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.transition.q_2;

import com.calneto.selnonor.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.listeners.TripClickListener;

public final class AddTransitSheet extends BottomSheetDialogFragment {
    public final q_2 transition;

    public AddTransitSheet(q_2 transition) {
        this.transition = transition;
    }

    /** The platform re-creates the sheet through this constructor; without a transition it closes at once. */
    public AddTransitSheet() {
        this(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs on every creation, including one through the no-argument constructor, so
        // a sheet without a transition closes before any content is used.
        if (this.transition == null) {
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.bs_add_transit, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText editText = (EditText) view.findViewById(R.id.add_transit_editText);
        final Button button = (Button) view.findViewById(R.id.add_transit_button);
        Button button2 = (Button) view.findViewById(R.id.cancel_add_transit);
        final TextView textView = (TextView) view.findViewById(R.id.add_transit_error);
        // Cancel is handled by the shared TripClickListener with action 12.
        button2.setOnClickListener(new TripClickListener(12, this));
        // The add handler gets the sheet, the input field and the error text view, with kind 1.
        button.setOnClickListener(new com.applandeo.materialcalendarview.b_2(this, editText, textView, 1));
    }
}
