/*
 * Shows the rider's upcoming rides in a RecyclerView whose adapter is given the rides list.
 * refreshRides refills that list from GlobalState.pendingRides when it is cached, and otherwise
 * requests it from the server with a mode 0 RideListUpdateCallback. It runs when the view is
 * created and on every resume. Pull-to-refresh is wired to a RefreshListener.
 */
package app.ride.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.trip.Ride;

import actions.RideActionListener;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.recent.RecentAdapter;

import app.refresh.RefreshListener;

import app.session.GlobalState;

import app.selnonor.state.SimpleGetRequest;

import logging.Log2;

import java.util.ArrayList;
import java.util.List;

public class RidesFutureFragment extends Fragment {
	public RecentAdapter adapter;
	/**
	 * Final, so the adapter and the callbacks that clear and refill it all hold the same list
	 * instance.
	 */
	public final ArrayList<Ride> rides = new ArrayList<>();

	public SwipeRefreshLayout swipeRefresh;

	public final void refreshRides() {
		List<Ride> l; 
		// A null cache triggers a server load, and the mode 0 callback fills the list later
		// without touching the refresh spinner.
		if ((l = GlobalState.pendingRides) == null) {
			Log2.info("Rides_R2_FutureTab", "Refresh Future [2]");
			SelnoNorActivity ma = SelnoNorActivity.instance;
			ma.sendRequestWithCallback(new SimpleGetRequest(5), new RideListUpdateCallback(this, 0));
		} else {
			rides.clear();
			rides.addAll(l);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_rides_tab_future, container, false);
		RecyclerView recyclerView = view.findViewById(R.id.futureTabRecyclerId);

		recyclerView.setLayoutManager(new LinearLayoutManager(SelnoNorActivity.instance));
		this.adapter = new RecentAdapter(SelnoNorActivity.instance, rides, new RideActionListener(15, this), (byte) 0);
		recyclerView.setAdapter(adapter);

		recyclerView.addItemDecoration(new DividerItemDecoration(SelnoNorActivity.instance, DividerItemDecoration.VERTICAL));

		// This runs before swipeRefresh is assigned, which is consistent with the mode 0 callback
		// it may start, since that mode never reads swipeRefresh.
		refreshRides();

		this.swipeRefresh = view.findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(new RefreshListener(16, this));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log2.info("Rides_R2_FutureTab", "Resumed");
		refreshRides();
	}
}
