/*
 * A dialog listing choices in a RecyclerView backed by a FavouritesAdapter. The adapter gets this
 * dialog as its owner, so a row tap can reach back to it and to the listener. The items and the
 * listener are fixed at construction. The view only wires up the adapter and the cancel button,
 * which uses TripClickListener kind 11.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.R;

import java.util.ArrayList;
import java.util.List;

import app.favourites.FavouritesAdapter;
import app.listeners.TripClickListener;
import app.map.AddressChoiceListener;

/**
 * Lists possible addresses or stops (NamedLocationInfo); a tap hands the chosen one to the
 * listener through ScreenActionListener kind 3 and closes the dialog.
 */
public final class ChoiceDialog extends DialogFragment {

    public final FavouritesAdapter listAdapter;
    public final AddressChoiceListener listener;

    /**
     * The framework recreates fragments through this no-argument constructor, which gives an empty
     * list and a null listener.
     */
    public ChoiceDialog() {
        this(new ArrayList(), null);
    }

    public ChoiceDialog(List items, AddressChoiceListener listener) {
        this.listAdapter = new FavouritesAdapter(items);
        // owner lets the adapter reach back to this dialog from a row tap.
        this.listAdapter.owner = this;
        this.listener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_choice, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.choiceRecycler);
        // A RecyclerView lays out no rows until it has a layout manager, so one is set before the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(this.listAdapter);
        view.findViewById(R.id.choiceCancelButton).setOnClickListener(new TripClickListener(11, this));
    }
}
