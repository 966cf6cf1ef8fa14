/*
 * Panel 5 fragment that builds a three-tab layout at view creation and swaps a fresh child
 * fragment into ridesTabContainer for each tab chosen. Position 0 gives future rides, 1 past
 * rides, and any other position cancelled rides. The fragment is its own tab listener, so only a
 * change of selection triggers a swap; reselecting or unselecting a tab does nothing.
 */
package app.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;
import com.google.android.material.tabs.TabLayout;

import app.ride.list.RidesFutureFragment;
import app.ride.past.PastRidesFragment;
import app.rides.CancelledRidesFragment;
import panel.Panel;

/**
 * The rides screen (panel 5): tabs for the future, past and cancelled rides, each tab a child
 * fragment in ridesTabContainer.
 */
public class StartScreen extends Fragment implements Panel, TabLayout.OnTabSelectedListener {

    @Override
    public int getPanelId() {
        return 5;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public String getTitle() {
        return "Rides";
    }

    @Override
    public void onActivated(SelnoNorActivity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Each inflation marks navigation item 5 as current.
        SelnoNorActivity.instance.selectNavItem(5);
        return inflater.inflate(R.layout.s_rides, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabs = view.findViewById(R.id.ridesTabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.futureRidesTab));
        tabs.addTab(tabs.newTab().setText(R.string.pastRidesTab));
        tabs.addTab(tabs.newTab().setText(R.string.cancelledRidesTab));
        tabs.addOnTabSelectedListener(this);
        // The first tab added is selected before the listener is attached, so onTabSelected never
        // fires for it. The future tab must therefore be shown explicitly.
        showTab(0);
    }

    public void showTab(int position) {
        // A new child is built on every switch, so returning to a tab rebuilds it from scratch.
        Fragment tab = position == 0 ? new RidesFutureFragment() : position == 1 ? new PastRidesFragment() : new CancelledRidesFragment();
        // replace drops whatever child is in the container. With no saved-state check, a recreated
        // view runs showTab(0) again and overrides any restored child.
        getChildFragmentManager().beginTransaction().replace(R.id.ridesTabContainer, tab).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
