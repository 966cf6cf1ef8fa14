/*
 * A full-screen panel that lists recently used stop locations and pins the selected one on a map.
 * onViewCreated ties a mode-0 RecentAdapter to the shared recentItems list. It sends a
 * GetRecentLocationsRequest whose reply is routed to a ResultHandler built around this fragment.
 * It also asks the map fragment for its GoogleMap through MapReadyCallback. When a row is tapped,
 * LocationViewHolder sets selectedLocation and calls showLocation, which recentres the camera and
 * adds a marker. map, marker, selectedLocation and recentItems are public state that those other
 * classes read and write.
 */
package app.recent;

import app.map.MapReadyCallback;

import logging.Log2;

import app.selnonor.state.GetRecentLocationsRequest;
import app.selnonor.state.StateUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.IntTriple;
import app.model.GeoPoint;

import org.joda.time.DateTime;

import app.ride.model.RideStopBase;
import app.ride.model.RideStopDetail;
import app.ride.model.RideStopNamed;
import app.ride.model.RideStopWithFlag;

import app.odt.ui.ResultHandler;

import app.screens.ScreenActionListener;

import app.session.GlobalState;

import app.trip.RideTimeOptions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import panel.Panel;

import images.ImageUtils;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;

public class RecentMapFragment extends Fragment implements Panel {

    public RecyclerView recyclerView;
    public RecentAdapter adapter;
    /**
     * The adapter holds this same list. Filling it and notifying the adapter changes the rows
     * without building a new adapter.
     */
    public final ArrayList recentItems = new ArrayList();
    public SupportMapFragment mapFragment;
    public GoogleMap map;
    public RideStopBase selectedLocation;
    public boolean recentLoaded;
    /**
     * This holds the latest pin added by showLocation. LocationViewHolder removes it before
     * showing the next selection.
     */
    public Marker marker;

    public RecentMapFragment() {
        this.recentLoaded = false;
        this.selectedLocation = null;
    }

    public int getPanelId() {
        return 19;
    }

    public boolean isFullScreen() {
        return true;
    }

    public String getTitle() {
        return "N1 Transit Stop Map";
    }

    public void onActivated(final SelnoNorActivity activity) {
    }

    /**
     * this.map must already be set. The camera always moves, but a marker is added only when a
     * stop is given. The marker is kept in this.marker.
     */
    public void showLocation(GeoPoint location, RideStopBase locationToken) {

        moveCameraTo(location);
        if (locationToken != null) {
            String label1 = "";
            String label2 = "";

            // Labels start empty, so a stop that matches none of the three types gets a marker
            // with an empty title and snippet. For a named stop with street "Main St",
            // appendResourceString gets transitStopString and " (" as its separator argument, then
            // "Main St)" is appended to form the title.
            if (locationToken instanceof RideStopNamed) {
                RideStopNamed namedStop = (RideStopNamed)locationToken;
                StringBuilder builder = new StringBuilder();

                StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.transitStopString, builder, " (");
                label1 = builder.append(namedStop.street).append(")").toString();
                label2 = namedStop.description;
            }
            else if (locationToken instanceof RideStopDetail) {
                RideStopDetail addressStop = (RideStopDetail)locationToken;

                label1 = SelnoNorActivity.instance.getString(R.string.addressString);
                label2 = addressStop.street + ", " + addressStop.city;
            }
            else if (locationToken instanceof RideStopWithFlag) {
                RideStopWithFlag poiStop = (RideStopWithFlag)locationToken;

                label1 = "POI";
                label2 = poiStop.name;
            }

            MarkerOptions markerOptions = new MarkerOptions();

            markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
            markerOptions.title(label1);
            markerOptions.snippet(label2);
            markerOptions.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));

            this.marker = this.map.addMarker(markerOptions);
            // The info window is opened right away, so the title and snippet show without a second
            // tap on the pin.
            this.marker.showInfoWindow();

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));

            this.map.moveCamera(cameraUpdate);
        }
    }

    /**
     * These three camera moves are applied in order, and each one overrides the last. Bounds built
     * from a single point have no area, so the 16-pixel padded fit is followed by an explicit
     * centre on the point. The final zoom to level 15 sets the view scale.
     */
    public void moveCameraTo(GeoPoint location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds bounds;

        builder.include(latLng);
        bounds = builder.build();

        // newLatLngBounds needs the map view to have been laid out before it is called.
        this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
        this.map.moveCamera(cameraUpdate);
        this.map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.s_new_n4_recent_map,
            container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom navigation is hidden while this panel is in front. onStop shows it again, so
        // leaving the panel restores it.
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final SelnoNorActivity activity = SelnoNorActivity.instance;

        getView().startAnimation(AnimationUtils.loadAnimation(activity,android.R.anim.slide_in_left));

        // The list is looked up through the activity, not through this fragment's own view.
        this.recyclerView = (RecyclerView) activity.findViewById(R.id.recentRecyclerId);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        this.adapter = new RecentAdapter(SelnoNorActivity.instance, this.recentItems);
        // LocationViewHolder casts this owner back to RecentMapFragment. Setting it before
        // setAdapter makes it available when the first row is tapped.
        this.adapter.owner = this;
        this.recyclerView.setAdapter(this.adapter);

        androidx.recyclerview.widget.DividerItemDecoration itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(SelnoNorActivity.instance, RecyclerView.VERTICAL);
        this.recyclerView.addItemDecoration(itemDecoration);

        Log2.info("New_N4_Recent_Map_XXX", "Initialize");

        DateTime dateFields = null;
        RideTimeOptions timeSettings = GlobalState.getTimeSettings();

        // The ASAP setting builds the request time from GlobalState.asapState alone. Otherwise
        // both a date and a time are needed, and dateFields stays null if either one is missing.
        // That null is passed on to the request unchanged.
        if (timeSettings.asap) {
            dateFields = new DateTime(GlobalState.asapState);
        }
        else {
            if (timeSettings.date != null && timeSettings.time != null) {
                dateFields = new DateTime(timeSettings.date.getYear(),
                    timeSettings.date.getMonthOfYear(), timeSettings.date.getDayOfMonth(),
                    timeSettings.time.getHourOfDay(), timeSettings.time.getMinuteOfHour(), GlobalState.asapState);
            }
        }

        // The request is built from the current service area, the firstTimeSetup body read as an
        // IntTriple, and dateFields. It is passed to sendRequestWithCallback together with a
        // ResultHandler that is given this fragment.
        SelnoNorActivity.instance.sendRequestWithCallback(new GetRecentLocationsRequest(
            GlobalState.getTimeSettings().serviceArea, (IntTriple) GlobalState.firstTimeSetup.body, dateFields),
            new ResultHandler(3, this));

        // Set up map

        this.marker = null;
        this.selectedLocation = null;
        // The map fragment already in the child container is reused; otherwise a new one is
        // created and placed there.
        FragmentManager childFragmentManager = getChildFragmentManager();
        this.mapFragment = (SupportMapFragment) childFragmentManager.findFragmentById(R.id.mapDialogMapLayoutId);

        if (this.mapFragment == null) {
            this.mapFragment = new SupportMapFragment();

            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();

            transaction.add(R.id.mapDialogMapLayoutId, this.mapFragment);

            // Unlike commit, commitAllowingStateLoss does not throw when the activity has already
            // saved its state.
            transaction.commitAllowingStateLoss();
        }

        // The map arrives asynchronously. Until MapReadyCallback delivers it, this.map may still
        // be null, and showLocation and moveCameraTo both dereference it.
        this.mapFragment.getMapAsync(new MapReadyCallback(this,4));

        Button recentSetLocationButton =
            (Button) activity.findViewById(R.id.recentSetLocation);

        recentSetLocationButton.setOnClickListener(new ScreenActionListener(
            this, 7, activity));
    }
}
