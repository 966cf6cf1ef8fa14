package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.favourites.FavouritesAdapter;
import panel.Panel;

public class CopyrightFragment extends Fragment implements Panel {
    @Override
    public int getPanelId() {
        return 9;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onActivated(SelnoNorActivity rider) {
    }

    @Override
    public String getTitle() {
        return "Copyright";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(R.layout.c_misc_l1_copyright, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View v = getView();
        TextView tv = (TextView) v.findViewById(R.id.misc_l1_copyright_aboutTextId);
        tv.setText("ODT Android Rider Mobile App.\nCopyright \u00a9 Example Mobility Ltd., 2023");
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.aboutRecyclerId);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal, non-reversed
        // item order.
        recyclerView.setLayoutManager(new LinearLayoutManager(SelnoNorActivity.instance, 1, false));
        FavouritesAdapter adapter = new FavouritesAdapter(SelnoNorActivity.instance);
        adapter.owner = this;
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(SelnoNorActivity.instance, DividerItemDecoration.VERTICAL));
    }
}
