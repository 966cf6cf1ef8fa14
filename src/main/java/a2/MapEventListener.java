/*
 * Picks what a marker tap does from kind and casts the held fragment to match. Kind 12 must hold
 * an AddressMapFragment and only zooms. Every other kind must hold a PoiMapFragment: it selects
 * the tapped marker with the search field and then zooms.
 */
package a2;

import androidx.fragment.app.Fragment;

import app.addressmap.AddressMapFragment;
import app.poi.PoiMapFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Marker taps on the picker maps: kind 12 (address map) zooms in to level 16, kind 13 (POI map)
 * also selects the tapped POI.
 */
public final class MapEventListener implements GoogleMap.OnMarkerClickListener {
    public final int kind;
    public final Fragment fragment;

    public MapEventListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        switch (kind) {
            case 12:
                ((AddressMapFragment) fragment).map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
                break;
            default:
                PoiMapFragment poiMapFragment = (PoiMapFragment) fragment;
                poiMapFragment.selectMarker(marker, poiMapFragment.searchField);
                poiMapFragment.map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
                break;
        }
        // Returning false leaves the map's default marker handling in place after the zoom.
        return false;
    }
}
