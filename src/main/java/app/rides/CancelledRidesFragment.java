/*
 * Shows ride history in a RecyclerView backed by the fragment's own rides list, which the adapter
 * and DataUpdateCallback share. Rides come from the GlobalState cache when it is present;
 * otherwise a history request is sent and its callback fills the list later. Swiping down always
 * sends the request again.
 */
package app.rides;

import actions.RideActionListener;

import app.selnonor.state.SimpleGetRequest;
import app.recent.RecentAdapter;
import app.session.GlobalState;
import app.trip.Ride;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;
import java.util.List;

import logging.Log2;

public class CancelledRidesFragment extends Fragment {

	/**
	 * Handed to the adapter as its data, so it is cleared and refilled in place and never
	 * replaced; DataUpdateCallback edits it directly.
	 */
	public final ArrayList<Ride> rides = new ArrayList<>();

	public RecentAdapter adapter;

	public SwipeRefreshLayout refreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.f_rides_tab_cancelled, container, false);

		RecyclerView recyclerView = view.findViewById(R.id.cancelledTabRecyclerId);
		recyclerView.setLayoutManager( new LinearLayoutManager(SelnoNorActivity.instance) );
		// RideViewHolder casts this listener's fragment back to CancelledRidesFragment to reach
		// the adapter's items.
		adapter = new RecentAdapter( SelnoNorActivity.instance, rides, new RideActionListener(14, this) );
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration( new DividerItemDecoration( SelnoNorActivity.instance, DividerItemDecoration.VERTICAL ) );

		// Runs after the adapter is set, since loadRides calls notifyDataSetChanged on it.
		loadRides();

		refreshLayout = view.findViewById( R.id.swipe_container );
		// A swipe always requests fresh history; the type 1 callback stops the spinner on the reply.
		refreshLayout.setOnRefreshListener(() -> {
			// refresh data
			SelnoNorActivity.instance.sendRequestWithCallback( new SimpleGetRequest(2), new DataUpdateCallback( this, 1 ) );
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log2.log("Rides_R2_CancelledTab", "Resumed");
		loadRides();
	}


	/**
	 * A null cache sends a request whose type 0 callback fills the list but leaves the spinner
	 * alone; an empty cached list is still copied and shows as an empty list.
	 */
	public void loadRides() {

		List<Ride> rideHistory = GlobalState.getRideHistory();

		if ( rideHistory == null ) {
			Log2.log("Rides_R2_CancelledTab", "Initialize Cancelled [1]");
			SelnoNorActivity.instance.sendRequestWithCallback( new SimpleGetRequest(2), new DataUpdateCallback( this, 0 ) );
		}
		else {
			rides.clear();
			rides.addAll( rideHistory );
			adapter.notifyDataSetChanged();
		}
	}
}
