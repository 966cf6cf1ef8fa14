/*
 * Shows the list of favourite rides as a full-screen panel with id 21. onCreateView gets the view
 * model, builds a kind 0 FavouritesAdapter around a FragmentHolder for this fragment, and requests
 * the list; FavouritesDataCallback kind 0 attaches the adapter once the list arrives.
 * onViewCreated finds the RecyclerView and the swipe layout that the callbacks use.
 */
package app.favourites;

import actions.ActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import holders.FragmentHolder;

import panel.Panel;

import app.session.GlobalState;

import app.selnonor.state.SimpleGetRequest;

public class FavouritesFragment extends Fragment implements Panel {

    public FavouritesAdapter adapter;
    public RecyclerView recyclerView;
    public FavouritesViewModel viewModel;
    /**
     * This is null until onViewCreated runs; FavouritesDataCallback kind 1 checks for that.
     */
    public SwipeRefreshLayout refreshLayout;

    @Override // panel.Panel
    public final int getPanelId() {
        return 21;
    }

    @Override // panel.Panel
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The panel id 21 is used for the nav item, the FragmentHolder and getPanelId.
        SelnoNorActivity.instance.selectNavItem(21);
        this.viewModel = (FavouritesViewModel) new ViewModelProvider(this).get(FavouritesViewModel.class);
        this.adapter = new FavouritesAdapter(new FragmentHolder(21, this));
        // GET request 4 is the same one DialogClickListener sends to reload the list.
        SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(4), new FavouritesDataCallback(this, 0));
        // The shared ride options are cleared each time this screen builds its view.
        GlobalState.rideOptions = null;
        return inflater.inflate(R.layout.s_favourite_rides, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.favouritesRecycler);
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new DividerItemDecoration(SelnoNorActivity.instance, DividerItemDecoration.VERTICAL));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fav_swipe_container);
        this.refreshLayout = swipeRefreshLayout;
        // ActionListener kind 8 receives the swipe-to-refresh events, with this fragment.
        swipeRefreshLayout.setOnRefreshListener(new ActionListener(8, this));
    }

    @Override // panel.Panel
    public final void onActivated(SelnoNorActivity selnoNorActivity) {
    }

    @Override // panel.Panel
    public final String getTitle() {
        // FavouriteViewHolder also uses this string as its log tag.
        return "FavouriteRidesScreen";
    }
}
