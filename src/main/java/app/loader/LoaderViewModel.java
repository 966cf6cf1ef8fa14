package app.loader;

import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModelProvider;

/**
 * ViewModel that stores Loader for a {@link LoaderManager}.
 */
public class LoaderViewModel extends ViewModel {
    // ViewModelProvider factory for LoaderViewModel.
    public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.NewInstanceFactory();

    // Stores the Loaders for this LoaderManager.
    public final SparseArrayCompat store = new SparseArrayCompat();

    /**
     * Called when the owning ViewModelStore is cleared; only an empty store gets past the size
     * check below.
     */
    @Override
    public final void onCleared() {
        SparseArrayCompat sparseArray = store;
        int size = sparseArray.size();
        if (size > 0) {
            // No loader type is left to cast stored entries to, so a non-empty store fails here.
            sparseArray.valueAt(0).getClass();
            throw new ClassCastException();
        }
        store.clear();
    }


}
