/*
 * Shows transit stops on a Google map inside a full-screen panel and lets the user pick one as the
 * pickup or drop-off point. onViewCreated wires the address search box and calls setupMapDialog,
 * which replaces the embedded map fragment, clears marker state and fills the stop search list;
 * onActivated repeats that setup when the view exists. showStopsOnMap draws a marker for each stop
 * shown, indexes the markers by token and moves the camera. selectMarker and selectStop then
 * highlight one marker and write its record into the shared time settings as fromLocation or
 * toLocation, depending on pickupMode. These methods use map without a null check, so map must be
 * assigned first.
 */
package app.quaratra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.h2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.store.TripDataStore;

import logging.Log2;

import app.model.GeoPoint;
import app.odt.trip.ServiceAreaInfo;
import app.lorrenia.RequestBuilder;
import app.lorrenia.StringToken;
import app.selnonor.ui.DayClickHandler;
import app.rider.model.TransitStopInfoRecord;
import app.screens.ScreenActionListener;
import app.session.GlobalState;
import app.trip.RideTimeOptions;
import app.trip.TripState;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.map.SuggestionClickListener;
import app.map.SuggestionAdapter;
import app.map.MapReadyCallback;

import panel.Panel;

import images.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TransitStopMapFragment extends Fragment implements Panel {

    public GoogleMap map;
    public SupportMapFragment mapFragment;
    /**
     * Maps a stop token to the Marker drawn for it. showStopsOnMap fills it, setupMapDialog clears
     * it and selectStop reads it.
     */
    public final HashMap markersByToken = new HashMap<>();
    public AutoCompleteTextView addressEdit;
    /**
     * The single address pin drawn by centerMapOnAddress; it is removed before a new one is added.
     */
    public Marker fromMarker;
    public TripState pickupLocation;
    /**
     * Point that centerMapOnAddress pins and centres on; while it is null that method does
     * nothing.
     */
    public GeoPoint centerLocation;
    public boolean pending = false;
    public AutoCompleteTextView mapSearchEdit;
    public EditText mapCodeEdit;
    public SuggestionAdapter stopAdapter;
    /**
     * Attached to addressEdit in onViewCreated.
     */
    public final h2 addressTextWatcher = new h2(3, this);

    public TransitStopMapFragment() {
    }

    /**
     * Marker currently showing the red pin; selectMarker restores its default icon before choosing
     * another.
     */
    public Marker selectedMarker;


    /**
     * Runs from onViewCreated and again from onActivated, so each call must reset the state tied
     * to the previous map fragment.
     */
    public final void setupMapDialog(SelnoNorActivity appLoader) {
        // requireView throws when the fragment has no view, which is why onActivated checks
        // getView first.
        View layout = requireView();
        Animation animation = AnimationUtils.loadAnimation(appLoader, android.R.anim.slide_in_left);
        layout.startAnimation(animation);
        // These views are looked up through the activity, not through this fragment's view.
        mapCodeEdit = appLoader.findViewById(R.id.mapDialogCodeEditId);
        mapSearchEdit = appLoader.findViewById(R.id.mapDialogSearchEditId);
        // The window resizes when the soft keyboard opens, so the search fields stay visible.
        SelnoNorActivity.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Markers drawn on the previous map belong to the fragment being replaced, so the
        // selection and the token index are reset.
        selectedMarker = null;
        markersByToken.clear();

        mapFragment = new SupportMapFragment();

        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mapDialogMapLayoutId, mapFragment, null);
        // The commit goes through even after the activity state is saved, but the change is then
        // not kept if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        // The map arrives later through this callback, so map-dependent methods cannot run until
        // it has been delivered.
        mapFragment.getMapAsync(new MapReadyCallback(this, 5));
        Button nextButton = appLoader.findViewById(R.id.transitStopsMapButtonId);
        // The same button is labelled for pickup or for drop-off, following the shared pickupMode
        // flag.
        if (GlobalState.getTimeSettings().pickupMode) {
            nextButton.setText(R.string.set_pickup_location);
        } else {
            nextButton.setText(R.string.set_dropoff_location);
        }
        nextButton.setOnClickListener(new ScreenActionListener(this, 8, appLoader));
        StringToken stopToken = GlobalState.getTimeSettings().serviceArea;
        // When this is null the stop list is skipped, but d is still handed to the image button
        // listener below.
        TripDataStore d = (TripDataStore) GlobalState.firstTimeSetup.extra;

        if (d != null) {
            ArrayList list = d.getStops(GlobalState.getTimeSettings().transitOnly);
            // The adapter is set only for a non-empty list; otherwise any earlier adapter stays on
            // mapSearchEdit.
            if (list.size() > 0) {
                mapSearchEdit.setAdapter(new ArrayAdapter<String>(SelnoNorActivity.instance,
                        R.layout.v_autocomplete_two_lines_textview,
                        R.id.item,
                        list));
                mapSearchEdit.setOnItemClickListener(new app.poi.SuggestionClickListener(this, 1));
            }
        }
        ImageButton imageButton = appLoader.findViewById(R.id.mapDialogShowImageId);
        imageButton.setOnClickListener(new com.applandeo.materialcalendarview.b_2(this, d, imageButton, 2));
    }


    /**
     * Zoom 16 is applied as a separate update after the centre move, so it replaces whatever zoom
     * the map had.
     */
    public final void centerMap(GeoPoint centerPoint) {
        LatLng ltln = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());
        CameraUpdate lc = CameraUpdateFactory.newLatLng(ltln);
        map.moveCamera(lc);
        map.moveCamera(CameraUpdateFactory.zoomTo(16f));
    }

    /**
     * Does nothing beyond logging when no trip data is stored; otherwise it draws the stops or,
     * with no stops listed, centres on a fallback point.
     */
    public final void showStopsOnMap(AutoCompleteTextView mapSearchEdit, EditText mapCodeEdit) {
        RideTimeOptions settings = GlobalState.getTimeSettings();
        StringToken token = settings.serviceArea;
        boolean noTripStored = GlobalState.isNoTripStored();
        boolean transitOnly = settings.transitOnly;
        // Feeds only the log line below; "NO" means no trip data is stored.
        String v = "YES";
        if (noTripStored) {
            v = "NO";
        }

        Log2.log("NewN1Map", "Are there transit stops for [" + token + "]? [" + v + "]");

        if (false == noTripStored) {
            RequestBuilder setup = GlobalState.firstTimeSetup;
            TripDataStore d = (TripDataStore) setup.extra;
            StringBuilder buffer = new StringBuilder();
            buffer.append("There are [");
            // Only the size of this map is used, and only for logging.
            HashMap sts = (HashMap) d.pois;
            ServiceAreaInfo serviceAreaInfo = (ServiceAreaInfo) d.areaInfo;
            if (serviceAreaInfo != null) {
                Log2.log("MAP_DIALOG", "The count for service area [" + serviceAreaInfo.serviceArea + "] is [" + sts.size() + "]");
            }
            buffer.append(sts.size());
            buffer.append("] STOPS in [");
            buffer.append(token);
            buffer.append("]");
            Log2.log("NewN1Map", buffer.toString());
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Double dlatMidPoint = null;
            Double dlngMidPoint = null;
            int countPoint = 0;
            // If no stop in the list passes the enabled filter, the midpoints stay null and
            // the builder holds no point, so the camera is left where it was.
            if (d.getStops(transitOnly).size() > 0) {
                // The list is fetched a second time here after the size check above.
                ArrayList sList = d.getStops(transitOnly);
                for (Object record : sList) {
                    TransitStopInfoRecord r = (TransitStopInfoRecord) record;
                    // With transitOnly false, every record is drawn; with it true, only enabled
                    // records are.
                    if (r.enabled || false == transitOnly) {
                        GeoPoint p = r.payload;
                        // Running average of the shown stop coordinates
                        if (dlatMidPoint == null || dlngMidPoint == null) {
                            dlatMidPoint = p.getLatitude();
                            dlngMidPoint = p.getLongitude();
                            countPoint = 1;
                        } else {
                            // With stop latitudes 10, 20 and 30, the midpoint goes 10 (count 1),
                            // then (10×1+20)/2 = 15 (count 2), then (15×2+30)/3 = 20 (count 3),
                            // which is the plain mean.
                            dlatMidPoint = ((dlatMidPoint * countPoint) + p.getLatitude()) / (1.0d + ((double) countPoint));
                            dlngMidPoint = ((dlngMidPoint * ((double) countPoint)) + p.getLongitude()) / (1.0d + ((double) countPoint));
                            countPoint++;
                        }

                        builder.include(new LatLng(p.getLatitude(), p.getLongitude()));
                        MarkerOptions m = new MarkerOptions();
                        m.position(new LatLng(p.getLatitude(), p.getLongitude()));
                        m.title(r.code);
                        m.snippet(r.label);
                        m.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                        Marker rb = map.addMarker(m);
                        // The record is attached to the marker so selectMarker can read it back
                        // through getTag.
                        rb.setTag(r);
                        // If two records share a token, the later marker replaces the earlier one
                        // here, though both stay drawn on the map.
                        markersByToken.put(r.token, rb);
                    }
                }
                Log2.log("NewN1Map", "The centre is [lat:" + dlatMidPoint + ", lng:" + dlngMidPoint + "]");
                // The bounds move runs last, so the final view fits all drawn stops with 16 pixels
                // of padding. The Maps library accepts a bounds update only once the map view has
                // a size.
                if (countPoint > 0) {
                    CameraUpdate lc = CameraUpdateFactory.newLatLng(new LatLng(dlatMidPoint, dlngMidPoint));
                    LatLngBounds bounds = builder.build();
                    map.moveCamera(lc);
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
                }
                // The marker listener is set only when stops were drawn, so the other camera
                // branches never trigger it.
                map.setOnMarkerClickListener(new DayClickHandler(this, mapSearchEdit, mapCodeEdit));
            } else {
                // Go to the current location
                GeoPoint currentLocation = GlobalState.currentLocation;
                if (currentLocation != null) {
                    centerMap(currentLocation);
                    return;
                }
                // Go to any stop location
                GeoPoint stopLocation = null;
                // Takes whichever value the HashMap yields first; if the map is empty, the camera
                // is left as it was.
                HashMap stopMap = (HashMap) setup.target;
                if (stopMap.size() != 0) {
                    stopLocation = ((TransitStopInfoRecord) new ArrayList(stopMap.values()).get(0)).payload;
                }
                if (stopLocation != null) {
                    centerMap(stopLocation);
                }
            }
        }
    }

    public final void centerMapOnAddress() {
        // Frames the single point, then zoom 16 sets the final scale, because bounds around one
        // point give no useful zoom on their own.
        if (centerLocation != null) {
            Log2.log("NewN1Map", "The centre is [lat:" + centerLocation.latMicro + ", lng:" + centerLocation.lngMicro + "]");
            LatLng locationPoint = new LatLng(centerLocation.getLatitude(), centerLocation.getLongitude());
            CameraUpdate lc = CameraUpdateFactory.newLatLng(locationPoint);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(locationPoint);
            LatLngBounds bounds = builder.build();
            map.moveCamera(lc);
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
            map.moveCamera(CameraUpdateFactory.zoomTo(16f));
            MarkerOptions m;
            // The snippet shows the pickup label when pickupLocation is set, and a fixed "location
            // chosen" text otherwise.
            if (pickupLocation != null) {
                m = new MarkerOptions();
                m.position(new LatLng(centerLocation.getLatitude(), centerLocation.getLongitude()));
                m.title(SelnoNorActivity.instance.getString(R.string.addressString));
                m.snippet(pickupLocation.label);
                m.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_from_loc_pin_24));
            } else {
                m = new MarkerOptions();
                m.position(new LatLng(centerLocation.getLatitude(), centerLocation.getLongitude()));
                m.title(SelnoNorActivity.instance.getString(R.string.addressString));
                m.snippet(SelnoNorActivity.instance.getString(R.string.locationChosenString));
                m.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_from_loc_pin_24));
            }

            // Keeps at most one address pin on the map.
            if (fromMarker != null) {
                fromMarker.remove();
                fromMarker = null;
            }
            fromMarker = map.addMarker(m);
            map.moveCamera(CameraUpdateFactory.zoomTo(16f));
        }
    }


    public final void selectMarker(Marker marker, AutoCompleteTextView mapSearchEdit, EditText mapCodeEdit) {
        // Restores the default pin on the previous selection, so only one marker is red at a time.
        if (selectedMarker != null) {
            BitmapDescriptor d = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
            selectedMarker.setIcon(d);
            selectedMarker = null;
        }
        // Set the new icon
        BitmapDescriptor d = ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_red_32);
        marker.setIcon(d);
        selectedMarker = marker;
        // Put the name
        Object o = (Object) marker.getTag();
        // Markers without a stop record still turn red and become selected, but the text fields
        // and the settings are left untouched.
        if (o instanceof TransitStopInfoRecord) {
            TransitStopInfoRecord record = (TransitStopInfoRecord) o;
            mapSearchEdit.setText(record.label);
            mapCodeEdit.setText(record.code);

            // pickupMode decides whether the stop becomes the trip origin or the destination.
            if (true == GlobalState.getTimeSettings().pickupMode) {
                GlobalState.getTimeSettings().fromLocation = record;
            } else {
                GlobalState.getTimeSettings().toLocation = record;
            }
        }
    }

    public final void selectStop(TransitStopInfoRecord stop, AutoCompleteTextView mapSearchEdit, EditText mapCodeEdit) {
        SelnoNorLocationToken locToken = stop.token;
        GeoPoint p = stop.payload;
        // When no marker was drawn for this token, nothing happens, and the stop is not stored
        // either.
        Marker wr = (Marker) markersByToken.get(locToken);
        if (wr != null) {
            selectMarker(wr, mapSearchEdit, mapCodeEdit);
            CameraUpdate lc = CameraUpdateFactory.newLatLng(new LatLng(p.getLatitude(), p.getLongitude()));
            map.moveCamera(lc);
            wr.showInfoWindow();
            map.moveCamera(CameraUpdateFactory.zoomTo(16f));

            // Overwrites the record that selectMarker stored from the marker tag with the stop
            // passed in.
            if (true == GlobalState.getTimeSettings().pickupMode) {
                GlobalState.getTimeSettings().fromLocation = stop;
            } else {
                GlobalState.getTimeSettings().toLocation = stop;
            }
        }
    }

    @Override
    public final int getPanelId() {
        return 15;
    }

    @Override
    public final String getTitle() {
        return "N1 Transit Stop Map";
    }

    @Override
    public final void onActivated(SelnoNorActivity activity) {
        // setupMapDialog calls requireView, which would throw before the view is created.
        View layout = getView();
        if (layout != null) {
            setupMapDialog(activity);
        }
    }


    @Override
    public final boolean isFullScreen() {
        return true;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is ignored; the inflated layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.m_newride_transit_map, container, false);

        return layout;
    }

    @Override
    public final void onResume() {

        super.onResume();
        // Hidden while this panel is resumed, and shown again in onStop.
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }


    @Override
    public final void onStop() {
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the views in setupMapDialog, this field is found in the fragment's own view.
        addressEdit = view.findViewById(R.id.mapDialogAddressEditId);
        SelnoNorActivity activity = SelnoNorActivity.instance;
        stopAdapter = new SuggestionAdapter(SelnoNorActivity.instance);
        // Suggestions start once two characters are typed.
        addressEdit.setThreshold(2);
        addressEdit.setAdapter(stopAdapter);
        addressEdit.setOnItemClickListener(new SuggestionClickListener(this, activity, 1));
        addressEdit.addTextChangedListener(addressTextWatcher);

        // Builds a fresh map fragment and clears the marker index, as each later call from
        // onActivated does too.
        setupMapDialog(SelnoNorActivity.instance);
    }
}
