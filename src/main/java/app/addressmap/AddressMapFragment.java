/*
 * Shows a full-screen Google Map where the user confirms an address, with a spinner over the
 * ride's addresses and an action button. onViewCreated fills the spinner, adds a
 * SupportMapFragment to a child container and requests the map asynchronously through
 * MapReadyCallback. MapResultCallback shares the map and polygonOptions fields. It creates a fresh
 * PolygonOptions, feeds outer rings and holes through addPolygonPoints, adds the polygon and then
 * calls moveMapToSelection. moveMapToSelection centers on selectedAddress, or failing that on
 * GlobalState.currentLocation.
 */
package app.addressmap;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import a2.MapEventListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.model.GeoPoint;

import app.screens.ScreenActionListener;

import app.newride.SpinnerSelectionListener;

import panel.Panel;

import app.session.AppSession;
import app.session.GlobalState;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.screens.widgets.NewRideSpinner;

import app.model.Option;

import app.map.MapReadyCallback;

import images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressMapFragment extends Fragment implements Panel
{
    public NewRideSpinner spinner;
    /**
     * The polygon being built; addPolygonPoints writes into whatever this field holds, so it must
     * be non-null before that method is called.
     */
    public PolygonOptions polygonOptions;

    public Option selectedAddress;
    /**
     * moveMapToSelection and MapResultCallback dereference this without a null check, so it must
     * be assigned before either runs.
     */
    public GoogleMap map;

    /**
     * When true, the button shows the dropoff label, and MapResultCallback stores the address in
     * the trip's destination fields; when false, the pickup label and the origin fields.
     */
    public boolean isPickup = true;

    @Override
    public final int getPanelId() { return 18; }

    @Override
    public final boolean isFullScreen() { return true; }

    @Override
    public final String getTitle() { return "N3 Address Map"; }

    @Override
    public final void onActivated(SelnoNorActivity activity) { }

    /**
     * Converts each GeoPoint to a LatLng. With addFirst true the points are appended to the
     * outline; with false the whole list becomes one hole. For example, four points with true add
     * four outline vertices, while the same four with false add one four-vertex hole. Every
     * element must be a GeoPoint or the cast throws ClassCastException.
     */
    public final void addPolygonPoints(List listOfPolygonPoints, boolean addFirst)
    {
        int i;
        if (!addFirst)
        {
            // Points that are not the outer ring are added as a hole
            PolygonOptions options = this.polygonOptions;
            ArrayList holePoints = new ArrayList();
            i = 0;

            for(; i < listOfPolygonPoints.size(); ++i)
            {
                LatLng point = new LatLng (((GeoPoint) listOfPolygonPoints.get(i)).getLatitude(), ((GeoPoint) listOfPolygonPoints.get(i)).getLongitude());
                holePoints.add(point);
            }

            options.addHole(holePoints);
        }
        else
        {
            for(i = 0; i < listOfPolygonPoints.size(); ++i)
            {
                PolygonOptions options;
                LatLng point = new LatLng (((GeoPoint)listOfPolygonPoints.get(i)).getLatitude(), ((GeoPoint)(listOfPolygonPoints.get(i))).getLongitude());
                (options = this.polygonOptions).add(point);
            }

        }
    }


    /**
     * Centers the camera on one point at zoom 16 and, for a chosen address, drops a pin there.
     * Nothing moves when both selectedAddress and GlobalState.currentLocation are null.
     */
    public final void moveMapToSelection()
    {
        if(this.selectedAddress != null)
        {
            GeoPoint geoPoint = this.selectedAddress.location;
            LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());

            CameraUpdate latLngHolder = CameraUpdateFactory.newLatLng(latLng);

            float defaultZoomLevel = 16.0F;
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(latLng);
            LatLngBounds bounds = boundsBuilder.build();
            // One included point gives zero-size bounds, so the bounds update only re-centers; the
            // zoomTo calls after it set the final zoom.
            map.moveCamera(latLngHolder);
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
            map.moveCamera(CameraUpdateFactory.zoomTo(defaultZoomLevel));
            map.setOnMarkerClickListener(new MapEventListener(12, this));
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()));
            options.title(SelnoNorActivity.instance.getString(R.string.addressString));
            options.snippet(this.selectedAddress.description);
            options.icon(ImageUtils.loadIcon(this.getContext(), R.drawable.ic_a_loc_pin_new));
            map.addMarker(options);
            map.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
        }
        else
        {
            // Without a chosen address, the camera falls back to the last known device location at
            // the same zoom.
            if (GlobalState.currentLocation != null)
            {
                GeoPoint geoPoint = GlobalState.currentLocation;
                LatLng currentLatLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());

                final CameraUpdate latLng = CameraUpdateFactory.newLatLng(currentLatLng);

                final float defZoom = 16.0F;
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                boundsBuilder.include(currentLatLng);
                final LatLngBounds bounds = boundsBuilder.build();
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
                map.moveCamera(latLng);
                map.moveCamera(CameraUpdateFactory.zoomTo(defZoom));
                LatLng latLng2 = new LatLng(GlobalState.currentLocation.getLatitude(), GlobalState.currentLocation.getLongitude());
                String title = SelnoNorActivity.instance.getString(R.string.addressString);
                String text = SelnoNorActivity.instance.getString(R.string.locationChosenString);
                ImageUtils.loadIcon(getContext(), R.drawable.ic_a_loc_pin_new);
            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.s_new_n6_home_address_map, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with onStop, which shows the bar again, so the bottom navigation is hidden only
        // while this panel is in front.
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        spinner= (NewRideSpinner) view.findViewById(R.id.n6_map_spinner);
        // The ride's address list must be an ArrayList or this cast throws ClassCastException; it
        // backs the spinner directly.
        ArrayList options = (ArrayList) AppSession.currentRide.addresses.value;
        FragmentActivity fragActivity = getActivity();
        AlternatingRowSpinnerAdapter adapter = new AlternatingRowSpinnerAdapter(this,fragActivity, options);
        adapter.setDropDownViewResource(R.layout.spinner_multi_dropdown_item);
        spinner.setAdapter(adapter);
        int spinnerIndx = 1;
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this,adapter,spinnerIndx));

        SelnoNorActivity.instance.hideKeyboard();
        SupportMapFragment mapFragment = new SupportMapFragment();
        // This is looked up on the whole activity, not this fragment's view, so the button must be
        // in the activity's hierarchy. If it is absent, setText below throws NullPointerException.
        Button button = (Button)SelnoNorActivity.instance.findViewById(R.id.addressMapButtonId);

        FragmentManager fm = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        int listOfAddressesLayoutId = R.id.mapDialogMapLayoutIdAddress;
        ft.add(listOfAddressesLayoutId,mapFragment,null);
        // Allows the map fragment to be added even after the activity's state was saved, at the
        // cost of this transaction not being restored.
        ft.commitAllowingStateLoss();

        // The GoogleMap is delivered later to MapResultCallback's sibling MapReadyCallback;
        // drawing and camera moves work only once map holds it.
        mapFragment.getMapAsync(new MapReadyCallback(this,1));
        int buttonId;
        if(!isPickup)
            buttonId = R.string.set_pickup_location;
        else
            buttonId = R.string.set_dropoff_location;

        button.setText(buttonId);
        int screenId = 4;
        button.setOnClickListener(new ScreenActionListener(this, screenId, button));
    }
}
