/*
 * Spinner selection listener whose two callbacks do nothing, so a change of selection triggers no
 * work.
 */
package app.selnonor.ui;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

}
