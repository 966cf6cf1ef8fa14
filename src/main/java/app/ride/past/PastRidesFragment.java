/*
 * Shows the user's past rides in a swipe-to-refresh list. The rides field is the list the
 * RecentAdapter displays. loadRides fills it from the cached GlobalState.sitesList when that is
 * present; otherwise it sends a request whose PastRidesResponseCallback fills both the cache and
 * the list. Loading runs when the view is created and again on every resume.
 */
package app.ride.past;

import logging.Log2;

import app.refresh.RefreshListener;

import app.selnonor.state.SimpleGetRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.recent.RecentAdapter;
import app.session.GlobalState;

import actions.RideActionListener;

import java.util.ArrayList;
import java.util.List;

public class PastRidesFragment extends Fragment {
    public RecentAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created once per fragment and handed to the adapter, so it is only cleared and refilled,
     * never replaced.
     */
    public final ArrayList rides;
	
    {
        this.rides = new ArrayList<>( );
    }
	
    public final void loadRides() {
        Log2.log("Rides_R2_PastTab", "Initialize Past [2]");
		
        List tempObj = GlobalState.sitesList;
        // With no cached list, a request is sent and the list stays as it is until the callback
        // runs. Callback type 0 does not touch the swipe indicator.
        if (tempObj == null) {
            SimpleGetRequest request = new SimpleGetRequest(8);
            SelnoNorActivity activity = SelnoNorActivity.instance;
            PastRidesResponseCallback callback = new PastRidesResponseCallback(this, 0);
            activity.sendRequestWithCallback(request, callback);
        } else {
            ArrayList existingRides = this.rides;
            // Clearing before addAll replaces the contents, so repeated loads never duplicate
            // rides.
            existingRides.clear();

            existingRides.addAll(tempObj);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View pastTab = inflater.inflate( R.layout.f_rides_tab_past, container, false );
		RecyclerView pastRideList = pastTab.findViewById( R.id.pastTabRecyclerId );
		{
			SelnoNorActivity activity = SelnoNorActivity.instance;
			LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
			pastRideList.setLayoutManager( layoutManager );
			
			SelnoNorActivity context = SelnoNorActivity.instance;
			RideActionListener listener = new RideActionListener( 17, this );
			ArrayList dataList = this.rides;
			RecentAdapter recentAdapter = new RecentAdapter( context, dataList, listener, '\0' );
			this.adapter = recentAdapter;
			pastRideList.setAdapter( recentAdapter );
			
			SelnoNorActivity decorationContext = SelnoNorActivity.instance;
			DividerItemDecoration decoration = new DividerItemDecoration( decorationContext, DividerItemDecoration.VERTICAL );
			pastRideList.addItemDecoration( decoration );
			
			// This runs only after the adapter is assigned, because loadRides notifies
			// this.adapter when the cache is already filled.
			this.loadRides( );
			
			SwipeRefreshLayout refreshLayout = pastTab.findViewById( R.id.swipe_container );
			this.swipeRefresh = refreshLayout;
			RefreshListener refreshListener = new RefreshListener( 18, this );
			refreshLayout.setOnRefreshListener(refreshListener);
			
			return pastTab;
			
		}
	}
	
	@Override
    public final void onResume() {
        super.onResume();

        Log2.log("Rides_R2_PastTab", "Resumed");
        // Reloading on every resume picks up a cache that was filled while the fragment was not
        // showing.
        this.loadRides();
    }
}
