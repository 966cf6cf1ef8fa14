/*
 * Copies the item picked in a spinner into shared global state by looking it up in the adapter the
 * listener was built with.
 */
package transfer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.session.GlobalState;

/**
 * Time spinner of the transfer map (kind 5): the chosen StopTimeItem is kept in
 * GlobalState.mapStyle.first.
 */
public final class TimeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final ArrayAdapter adapter;

    public TimeSpinnerListener(int kind, ArrayAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes into this adapter, so it must be the spinner's own adapter or the wrong
        // item is stored.
        GlobalState.mapStyle.first = adapter.getItem(position);
    }

    /**
     * Losing the selection keeps the last stored item.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
