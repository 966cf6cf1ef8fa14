/*
 * Full-screen panel hosting a map and three spinners for picking a transfer route, stop and time.
 * showMap runs from onViewCreated or onActivated. It swaps in a fresh map fragment, sends a route
 * request for the current ride time and hands the reply to RoutesLoadedListener, which sets up the
 * TransferSpinnerListener instances. Those listeners share map, marker and GlobalState.mapStyle
 * with this class, and call removeMarker and resetSpinners to clear the selection.
 */
package transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.common.ClientCallback;
import logging.Log2;

import app.lorrenia.StringToken;
import app.selnonor.state.LocationRequest;
import app.screens.ScreenActionListener;
import app.session.GlobalState;

import org.joda.time.DateTime;

import app.map.MapReadyCallback;

import panel.Panel;

public class TransferMapFragment extends Fragment
        implements Panel
{
    /**
     * Read by TransferSpinnerListener to add the stop marker and move the camera.
     */
    public GoogleMap map;
    /**
     * The single stop marker, or null. Every removal path nulls it after calling remove, so it is
     * never removed twice.
     */
    public Marker marker=null;
    public boolean isToTransfer = true;


    @Override
    public int getPanelId(){ return 16; }
    @Override
    public boolean isFullScreen(){ return true; }
    @Override
    public String getTitle(){ return "N2 Transfer Map"; }

    @Override
    public void onActivated(SelnoNorActivity activity) {
        // showMap calls requireView, which throws before a view exists, so activation without a
        // view is skipped and onViewCreated runs showMap instead.
        if(getView() != null)
            showMap(activity);
    }

    void showMap(SelnoNorActivity activity){
        View rv = requireView();
        Animation inAnim = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
        rv.startAnimation(inAnim);
        Log2.debug("New_N2_Transfer","isToTransfer = "+isToTransfer);
        SupportMapFragment mapFragment = new SupportMapFragment();
        final TransferMapFragment controller = this;
        marker = null;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.transferDialogMapId, mapFragment, null);
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state, where commit would throw.
        ft.commitAllowingStateLoss();
        mapFragment.getMapAsync(new MapReadyCallback(this, 2));

        final StringToken serviceAreaToken = GlobalState.getTimeSettings().serviceArea;
        removeMarker();

        Log2.info("New_N2_Transfer","XXXX The service area is ["+serviceAreaToken+"]");
        Spinner routeSpinner = (Spinner) activity.findViewById(R.id.transferDialogRouteSpinnerId);
        DateTime fields = GlobalState.buildRideTime(GlobalState.getTimeSettings());
        // Without a ride time no request is sent, so the route spinner is not refilled.
        if(fields==null) {
            Log2.info("New_N2_Transfer", "XXXX No requested time");
        }
        else{
            Log2.info("New_N2_Transfer", "XXXX We have requested time");
            LocationRequest request = new LocationRequest(fields, serviceAreaToken, 2);
            // The date is stored in mapStyle.second before sending, and the route spinner listener
            // reads it back as a LocalDate.
            GlobalState.mapStyle.second = fields.toLocalDate();
            activity.sendRequestWithCallback(request,new RoutesLoadedListener(controller, serviceAreaToken, routeSpinner, activity));
        }
        Button okBtn = (Button) activity.findViewById(R.id.transferDialogSetStopButtonId);
            okBtn.setOnClickListener(new ScreenActionListener(this, 5, activity));

    }

    void removeMarker(){
        if(marker != null){
            marker.remove();
            marker = null;
        }
    }

    /**
     * Hides the stop and time spinners, clears the chosen StopTimeItem and drops the marker,
     * leaving the route spinner unchanged.
     */
    void resetSpinners(SelnoNorActivity activity,Spinner stopSpinner){
        stopSpinner.setVisibility(View.INVISIBLE);
        ClientCallback viewModel = GlobalState.mapStyle;
        viewModel.first = null;
        if(marker != null){
            marker.remove();
            marker = null;
        }
        Spinner timeSpinner = (Spinner) activity.findViewById(R.id.transferDialogTimeSpinnerId);
        timeSpinner.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.s_new_n2_transfer_map, container, false);
    }

    @Override  public void onResume(){
        super.onResume();
        // The bottom navigation is hidden while this panel is resumed and shown again in onStop.
        SelnoNorActivity.instance.setBottomNavVisible(false);
    }

    @Override  public void onStop(){
        super.onStop();
        SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    @Override  public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        showMap(SelnoNorActivity.instance);

    }

}
