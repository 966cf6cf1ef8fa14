/*
 * Hands the loaded favourite-ride list to a FavouritesFragment. Kind 0 is the first load and kind
 * 1 is a reload. Both kinds store the same list in viewModel.rides and as the adapter's source, so
 * the view model and the rows stay in step.
 */
package app.favourites;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.request.ResponseCallback;

import app.result.ListResult;
import app.result.Result;

/**
 * Updates a {@link FavouritesFragment} after its favourite rides have been loaded or refreshed.
 */
public final class FavouritesDataCallback implements ResponseCallback {

    public final int kind;
    public final FavouritesFragment owner;

    public FavouritesDataCallback(FavouritesFragment favouritesFragment, int kind) {
        this.kind = kind;
        this.owner = favouritesFragment;
    }

    @Override // app.request.ResponseCallback
    public final void onResult(Result result) {
        switch (this.kind) {
            case 0:
                if (result instanceof ListResult) {
                    FavouritesFragment favouritesFragment = this.owner;
                    // The items must be an ArrayList, otherwise this cast throws
                    // ClassCastException.
                    ArrayList arrayList = (ArrayList) (favouritesFragment.viewModel.rides = ((ListResult) result).items);
                    FavouritesAdapter favouritesAdapter = favouritesFragment.adapter;
                    favouritesAdapter.source = arrayList;
                    // The adapter is attached only here, after source is set, because its
                    // getItemCount reads source as a List.
                    favouritesFragment.recyclerView.setAdapter(favouritesAdapter);
                    favouritesFragment.recyclerView.setLayoutManager(new LinearLayoutManager(favouritesFragment.getActivity()));
                    return;
                }
                // A result that is not a ListResult leaves the fragment with no adapter.
                return;
            default:
                if (result instanceof ListResult) {
                    FavouritesFragment favouritesFragment2 = this.owner;
                    ArrayList arrayList2 = (ArrayList) (favouritesFragment2.viewModel.rides = ((ListResult) result).items);
                    FavouritesAdapter favouritesAdapter2 = favouritesFragment2.adapter;
                    favouritesAdapter2.source = arrayList2;
                    // The whole list is rebound, since the new list may differ in length and
                    // order.
                    favouritesAdapter2.notifyDataSetChanged();
                }
                // The refresh spinner is stopped for any result, but only when the layout exists.
                SwipeRefreshLayout swipeRefreshLayout = this.owner.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
        }
    }
}
