/*
 * Panel 18 is a full-screen map where the rider searches for an address for one end of a ride. The
 * h2 watcher on the field asks for suggestions, which are shown through SuggestionAdapter, and
 * SuggestionClickListener handles the pick. The geocoded point stored in location is drawn by
 * refreshLocation. The map arrives later through MapReadyCallback, and refreshLocation does
 * nothing while map is still null. addRing builds the service fences into polygonOptions as outer
 * rings and holes. The bottom navigation stays hidden from onResume until onStop.
 */
package app.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.widget.h2;
import androidx.fragment.app.Fragment;

import app.model.GeoPoint;
import app.screens.ScreenActionListener;
import app.session.GlobalState;
import app.trip.TripState;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import panel.Panel;

/**
 * N3 address search: the rider types an address, picks a suggestion, and the geocoded point is
 * pinned on a map showing the service area fences. enabled is true while the dropoff is chosen.
 */
public class MapFragment extends Fragment implements Panel {
    public GoogleMap map;
    public AutoCompleteTextView addressField;
    /**
     * Created with the fragment so the same watcher is added in onViewCreated; h2 kind 2 sends
     * nothing while addressChosen is true.
     */
    public final h2 addressWatcher = new h2(2, this);
    public View expandedView;
    public View collapsedView;
    public Marker marker;
    public GeoPoint location;
    public Integer tolerance;
    public TripState selectedSuggestion;
    public SuggestionAdapter suggestionAdapter;
    /**
     * While true, typing in the field sends no suggestion requests.
     */
    public boolean addressChosen;
    /**
     * Chooses the set button's label: dropoff when true, pickup when false. It is read only in
     * onViewCreated, so it must be set before the view exists.
     */
    public boolean enabled;
    /**
     * addRing adds to this but never creates it, so it must be non-null first.
     */
    public PolygonOptions polygonOptions;

    @Override
    public final int getPanelId() { return 18; }

    @Override
    public final boolean isFullScreen() { return true; }

    @Override
    public final String getTitle() { return "N3 Address Search Map"; }

    @Override
    public final void onActivated(SelnoNorActivity activity) { }

    /**
     * With outer true the points extend the outer ring of polygonOptions; otherwise they form one
     * hole.
     */
    public final void addRing(List points, boolean outer) {
        // Points keep their order, since the ring follows the list.
        ArrayList<LatLng> ring = new ArrayList<>();
        for (Object o : points) {
            GeoPoint p = (GeoPoint) o;
            ring.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        // Calling with outer true more than once appends to the same outer ring rather than
        // starting a new one.
        if (outer) {
            polygonOptions.addAll(ring);
        } else {
            polygonOptions.addHole(ring);
        }
    }

    /**
     * Without fences the camera goes to the current location, when known, at zoom 16.
     */
    public final void resetMap() {
        GeoPoint current = GlobalState.currentLocation;
        // With no known location the camera stays where it is.
        if (current != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(current.getLatitude(), current.getLongitude())));
            // Both moves are immediate camera changes; the camera centres first and then zooms in
            // to level 16.
            map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
        }
    }

    /**
     * Replaces the pin with one at the geocoded location (none once it is cleared) and centres on
     * it.
     */
    public final void refreshLocation() {
        // The old pin goes first, so a cleared location leaves the map with no pin.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        // This also returns while the map is not ready, so the pin appears only on a later call.
        if (location == null || map == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title(getString(R.string.addressString));
        // The snippet copies the current field text, so the field should already hold the chosen
        // address.
        options.snippet(addressField.getText().toString());
        options.icon(ImageUtils.loadIcon(getContext(), R.drawable.ic_a_loc_pin_new));
        marker = map.addMarker(options);
        // The marker click listener is set again each time a pin is added.
        map.setOnMarkerClickListener(new GeocodeCallback(this));
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.s_new_n3_address_search_map, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden here and shown again in onStop, so the map has the whole screen while it is
        // visible.
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SelnoNorActivity activity = SelnoNorActivity.instance;
        addressField = view.findViewById(R.id.n3AddressEditId);
        suggestionAdapter = new SuggestionAdapter(activity);
        // The drop-down opens from two typed characters, while the watcher still sends a request
        // on every change.
        addressField.setThreshold(2);
        addressField.setAdapter(suggestionAdapter);
        addressField.setOnItemClickListener(new SuggestionClickListener(this, activity, 0));
        addressField.addTextChangedListener(addressWatcher);
        expandedView = view.findViewById(R.id.n3ExpandedLayoutId);
        collapsedView = view.findViewById(R.id.n3CollapsedLayoutId);
        view.findViewById(R.id.n3ExpandButtonId).setOnClickListener(new ButtonClickListener(this, 0));
        view.findViewById(R.id.n3CollapseButtonId).setOnClickListener(new ButtonClickListener(this, 1));
        view.findViewById(R.id.n3ClearImageId).setOnClickListener(new ButtonClickListener(this, 2));

        SupportMapFragment mapFragment = new SupportMapFragment();
        // commitAllowingStateLoss does not throw when the state is already saved.
        getChildFragmentManager().beginTransaction().add(R.id.n3MapLayoutId, mapFragment, null).commitAllowingStateLoss();
        // The map is delivered asynchronously, so map is still null when onViewCreated returns.
        mapFragment.getMapAsync(new MapReadyCallback(this, 0));

        Button button = view.findViewById(R.id.n3SetButtonId);
        button.setText(enabled ? R.string.set_dropoff_location : R.string.set_pickup_location);
        button.setOnClickListener(new ScreenActionListener(this, 2, activity));
    }
}
