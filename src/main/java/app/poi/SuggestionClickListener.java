/*
 * Routes a tap on an autocomplete suggestion to whichever map fragment owns the list. kind chooses
 * how owner and the tapped item are cast, so the value passed to the constructor must match the
 * fragment type.
 */
package app.poi;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.SelnoNorActivity;

import app.rider.model.ServiceAreaPoi;
import app.rider.model.TransitStopInfoRecord;
import app.quaratra.TransitStopMapFragment;

public final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    public final Fragment owner;
    public final int kind;

    public SuggestionClickListener(Fragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Kind 0 expects a PoiMapFragment with ServiceAreaPoi items. Any other value expects a
        // TransitStopMapFragment with TransitStopInfoRecord items. A mismatched pairing throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                PoiMapFragment poiMapFragment = (PoiMapFragment) this.owner;
                SelnoNorActivity.instance.hideKeyboard();
                ServiceAreaPoi serviceAreaPoi = (ServiceAreaPoi) adapterView.getItemAtPosition(i);
                // A null item is ignored, but the keyboard has already been hidden.
                if (serviceAreaPoi != null) {
                    poiMapFragment.selectSuggestion(serviceAreaPoi, poiMapFragment.searchField);
                }
                return;
            default:
                TransitStopMapFragment transitStopMapFragment = (TransitStopMapFragment) this.owner;
                SelnoNorActivity.instance.hideKeyboard();
                TransitStopInfoRecord transitStopInfoRecord = (TransitStopInfoRecord) adapterView.getItemAtPosition(i);
                if (transitStopInfoRecord != null) {
                    transitStopMapFragment.selectStop(transitStopInfoRecord, transitStopMapFragment.mapSearchEdit, transitStopMapFragment.mapCodeEdit);
                }
                return;
        }
    }
}
