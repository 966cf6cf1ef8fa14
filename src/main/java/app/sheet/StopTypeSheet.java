/*
 * Shows a bottom sheet of stop types to choose from. The constructor flags and global ride state
 * decide which buttons and dividers become visible. Each button gets a listener that opens the
 * matching picker. The flag passed to the listeners is the inverse of pickupMode, so it is true
 * when a dropoff is being chosen.
 */
package app.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.listeners.TripClickListener;
import app.session.AppSession;
import app.session.GlobalState;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;

public final class StopTypeSheet extends BottomSheetDialogFragment {
    public final boolean addressEnabled;
    public Button accountAddressButton;
    public Button addressButton;
    public final boolean poiEnabled;
    public Button poiButton;
    public Button recentButton;
    public final boolean transferEnabled;
    public Button transferButton;
    /**
     * The sense is inverted: true keeps the transit button hidden.
     */
    public final boolean transitHidden;
    public Button transitButton;

    public StopTypeSheet(boolean addressEnabled, boolean transferEnabled, boolean transitHidden, boolean poiEnabled) {
        this.addressEnabled = addressEnabled;
        this.transferEnabled = transferEnabled;
        this.transitHidden = transitHidden;
        this.poiEnabled = poiEnabled;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.bs_stop_type, container, false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The sheet closes whenever it stops. Allowing state loss avoids the exception a normal
        // dismiss can throw after state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.transitButton = (Button) view.findViewById(R.id.stopTypeTransit);
        this.addressButton = (Button) view.findViewById(R.id.stopTypeAddress);
        this.poiButton = (Button) view.findViewById(R.id.stopTypePoi);
        this.recentButton = (Button) view.findViewById(R.id.stopTypeRecent);
        this.transferButton = (Button) view.findViewById(R.id.stopTypeTransfer);
        this.accountAddressButton = (Button) view.findViewById(R.id.stopTypeAccountAddress);
        View findViewById = view.findViewById(R.id.divider0);
        View findViewById2 = view.findViewById(R.id.divider1);
        View findViewById3 = view.findViewById(R.id.divider2);
        View findViewById4 = view.findViewById(R.id.divider3);
        View findViewById5 = view.findViewById(R.id.divider4);
        View findViewById6 = view.findViewById(R.id.divider6);
        // The value is true when not in pickup mode; every StopTypeClickListener below receives
        // it.
        boolean z = true ^ GlobalState.getTimeSettings().pickupMode;
        // Medical rides show the facility option instead of recent stops.
        if (GlobalState.getInstance().isMedical) {
            // 8 is View.GONE and 0 is View.VISIBLE. The medical branch ignores the constructor
            // flags and always shows the POI button, relabelled as a medical facility.
            this.recentButton.setVisibility(8);
            findViewById.setVisibility(8);
            this.poiButton.setVisibility(0);
            this.poiButton.setText(SelnoNorActivity.instance.getString(R.string.medical_facility));
            findViewById4.setVisibility(0);
            // The account address option appears only when the current ride has at least one
            // address; the medical branch wires it with option 0.
            if (!((ArrayList) AppSession.currentRide.addresses.value).isEmpty()) {
                this.accountAddressButton.setVisibility(0);
                findViewById6.setVisibility(0);
                this.accountAddressButton.setOnClickListener(new StopTypeClickListener(this, z, 0));
            }
        } else {
            // Outside medical rides, the account address option also requires isPara, and it uses
            // option 1.
            if (AppSession.isPara && !((ArrayList) AppSession.currentRide.addresses.value).isEmpty()) {
                this.accountAddressButton.setVisibility(0);
                findViewById6.setVisibility(0);
                this.accountAddressButton.setOnClickListener(new StopTypeClickListener(this, z, 1));
            }
            boolean z2 = this.transferEnabled;
            if (z2) {
                this.transferButton.setVisibility(0);
                findViewById5.setVisibility(0);
            }
            if (!this.transitHidden) {
                this.transitButton.setVisibility(0);
                findViewById2.setVisibility(0);
            }
            if (this.addressEnabled) {
                this.addressButton.setVisibility(0);
                findViewById3.setVisibility(0);
                // The POI button appears only when addressEnabled and poiEnabled are both true.
                if (this.poiEnabled) {
                    this.poiButton.setVisibility(0);
                    findViewById4.setVisibility(0);
                }
            }
        }
        // Listeners are attached even to buttons that stay hidden. Transit goes to
        // TripClickListener action 13 and does not receive the pickup flag.
        this.transitButton.setOnClickListener(new TripClickListener(13, this));
        this.transferButton.setOnClickListener(new StopTypeClickListener(this, z, 2));
        this.poiButton.setOnClickListener(new StopTypeClickListener(this, z, 3));
        this.recentButton.setOnClickListener(new StopTypeClickListener(this, z, 4));
        this.addressButton.setOnClickListener(new StopTypeClickListener(this, z, 5));
    }
}
