package actions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calneto.selnonor.SelnoNorActivity;

import app.favourites.FavouritesDataCallback;
import app.favourites.FavouritesFragment;
import app.selnonor.state.SimpleGetRequest;

/**
 * Listener carrying a target: kind 8 refreshes the favourites of a FavouritesFragment on pull to
 * refresh; kind 9 only carries the FragmentHolder that the favourite dialog reads back.
 */
public final class ActionListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        // Only kind 8 acts; kind 9 and any other kind do nothing on refresh.
        if (this.kind == 8) {
            // For kind 8, target must be a FavouritesFragment or the cast throws.
            SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(4), new FavouritesDataCallback((FavouritesFragment) this.target, 1));
        }
    }
}
