/*
 * Shows a full-screen map for choosing a point of interest as a pickup or dropoff stop.
 * setupPoiMap runs from onViewCreated, and again from onActivated once a view exists. It loads
 * search suggestions from the data store snapshot, puts a fresh SupportMapFragment in the layout,
 * requests the map asynchronously and wires the add and clear buttons. Selection state lives in
 * markers (keyed by location token) and selectedMarker. A suggestion tap goes through
 * selectSuggestion to selectMarker, which highlights the marker and writes the POI to the global
 * time settings as fromLocation or toLocation, depending on pickupMode.
 */
package app.poi;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.model.GeoPoint;

import images.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.TripClickListener;

import app.map.MapReadyCallback;

import app.rider.model.ServiceAreaPoi;

import panel.Panel;

import app.screens.ScreenActionListener;

import app.session.GlobalState;

import app.store.TripDataStore;

public class PoiMapFragment extends Fragment implements Panel {
    public GoogleMap map;
    public AutoCompleteTextView searchField;
    /**
     * Maps a location token to its Marker; selectSuggestion looks markers up by a suggestion's
     * token. It is cleared on every setup, because earlier markers belong to the map that setup
     * replaces.
     */
    public final HashMap markers = new HashMap();
    /**
     * Here this flag only picks the add button's label: true shows the dropoff text and false the
     * pickup text.
     */
    public boolean dropoff = true;
    /**
     * The marker that currently shows the red pin; selectMarker returns it to the normal pin
     * before it highlights another.
     */
    public Marker selectedMarker;

    @Override
    public final int getPanelId() {
        return 20;
    }

    @Override
    public final String getTitle() {
        return "N5 POI Map";
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final void onActivated(SelnoNorActivity selnoNorActivity) {
        // setupPoiMap calls getView().startAnimation, so it cannot run before the view exists; in
        // that case onViewCreated runs the setup instead.
        if (getView() != null) {
            setupPoiMap(selnoNorActivity);
        }
    }

    public final void setupPoiMap(SelnoNorActivity selnoNorActivity) {
        selnoNorActivity.hideKeyboard();
        getView().startAnimation(AnimationUtils.loadAnimation(selnoNorActivity, android.R.anim.slide_in_left));
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        this.searchField = (AutoCompleteTextView) selnoNorActivity.findViewById(R.id.poiSearchEditId);
        GlobalState.getInstance();
        Log.i("NewN5Map", "ac = " + this.searchField.getText().toString());
        TripDataStore tripDataStore = GlobalState.dataStore.snapshot;
        // With no snapshot, no adapter is attached, so typing offers no suggestions.
        if (tripDataStore != null) {
            // Suggestions are filtered by the pending-rides and medical flags in the time
            // settings.
            ArrayList suggestions = tripDataStore.getPois(GlobalState.getTimeSettings().hasPendingRides, GlobalState.getTimeSettings().isMedical);
            // The adapter and item listener are attached only when at least one suggestion exists.
            if (suggestions.size() > 0) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(SelnoNorActivity.instance, R.layout.v_autocomplete_two_lines_textview, R.id.item, suggestions);
                this.searchField.setAdapter(arrayAdapter);
                // Kind 0 makes the listener treat this fragment as a PoiMapFragment and call
                // selectSuggestion.
                this.searchField.setOnItemClickListener(new SuggestionClickListener(this, 0));
            }
        }
        // The marker references are dropped before the map fragment is replaced, because they
        // point into the old map.
        this.selectedMarker = null;
        this.markers.clear();
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.poiMapLayoutId, supportMapFragment, null);
        // commitAllowingStateLoss keeps the commit from throwing if the activity has already saved
        // its state; the swap is applied asynchronously.
        transaction.commitAllowingStateLoss();
        // The map arrives later through this callback; selectSuggestion and centerOnLocation use
        // the map field, so they must run only after it has been set.
        supportMapFragment.getMapAsync(new MapReadyCallback(this, 3));
        Button button = (Button) selnoNorActivity.findViewById(R.id.poiAddButtonId);
        if (!this.dropoff) {
            button.setText(R.string.set_pickup_location);
        } else {
            button.setText(R.string.set_dropoff_location);
        }
        button.setOnClickListener(new ScreenActionListener(this, 6, selnoNorActivity));
        ((ImageButton) selnoNorActivity.findViewById(R.id.poiClearImageId)).setOnClickListener(new TripClickListener(14, this));
    }

    // Highlights the given marker and stores its POI as the pickup or dropoff stop.
    public final void selectMarker(Marker remoteBinderWrapper, AutoCompleteTextView autoCompleteTextView) {
        // Returning the previous marker to the normal pin first keeps at most one red pin on the
        // map, even when the same marker is selected twice.
        Marker remoteBinderWrapper2 = this.selectedMarker;
        if (remoteBinderWrapper2 != null) {
            remoteBinderWrapper2.setIcon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
            this.selectedMarker = null;
        }
        remoteBinderWrapper.setIcon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_red_32));
        this.selectedMarker = remoteBinderWrapper;
        Object objFetchValue = remoteBinderWrapper.getTag();
        // When a marker's tag is not a ServiceAreaPoi, the marker is still highlighted, but the
        // text field and the settings stay unchanged.
        if (objFetchValue instanceof ServiceAreaPoi) {
            ServiceAreaPoi serviceAreaPoi = (ServiceAreaPoi) objFetchValue;
            autoCompleteTextView.setText(serviceAreaPoi.label);
            // pickupMode stores the POI as the pickup; otherwise it goes to the dropoff.
            if (GlobalState.getTimeSettings().pickupMode) {
                GlobalState.getTimeSettings().fromLocation = serviceAreaPoi;
            } else {
                GlobalState.getTimeSettings().toLocation = serviceAreaPoi;
            }
        }
    }

    public final void selectSuggestion(ServiceAreaPoi serviceAreaPoi, AutoCompleteTextView autoCompleteTextView) {
        SelnoNorLocationToken token = serviceAreaPoi.token;
        GeoPoint payload = serviceAreaPoi.payload;
        // If no marker exists for the token, nothing happens: no highlight, no camera move and no
        // settings change.
        Marker remoteBinderWrapper = (Marker) this.markers.get(token);
        if (remoteBinderWrapper != null) {
            selectMarker(remoteBinderWrapper, autoCompleteTextView);
            // The camera is centred first and then zoomed to level 16; the info window opens on
            // the newly selected marker.
            CameraUpdate callbackHolderNewLatLng = CameraUpdateFactory.newLatLng(new LatLng(payload.getLatitude(), payload.getLongitude()));
            this.map.moveCamera(callbackHolderNewLatLng);
            remoteBinderWrapper.showInfoWindow();
            this.map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
            // selectMarker has already stored the marker's tag, and this stores the suggestion
            // object itself, so the settings end up holding the suggestion even if the tag is a
            // different object.
            if (GlobalState.getTimeSettings().pickupMode) {
                GlobalState.getTimeSettings().fromLocation = serviceAreaPoi;
            } else {
                GlobalState.getTimeSettings().toLocation = serviceAreaPoi;
            }
        }
    }

    public final void centerOnLocation(GeoPoint geoPoint) {
        LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
        CameraUpdate callbackHolderNewLatLng = CameraUpdateFactory.newLatLng(latLng);
        // Bounds built from a single point have no extent, and 16 in newLatLngBounds is padding in
        // pixels. The final zoomTo(16) sets the zoom, whatever level the bounds step produced.
        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        latLngBoundsBuilder.include(latLng);
        LatLngBounds latLngBoundsBuild = latLngBoundsBuilder.build();
        this.map.moveCamera(callbackHolderNewLatLng);
        this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuild, 16));
        this.map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.s_new_n5_poi_map, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The bottom navigation stays hidden while this screen is resumed and comes back in
        // onStop.
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupPoiMap(SelnoNorActivity.instance);
    }
}
