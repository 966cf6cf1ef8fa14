package app.loader;

import androidx.lifecycle.ViewModel;

import app.collection.SparseObjectArray;
import app.lifecycle.ViewModelFactory;

/**
 * ViewModel that stores Loader for a {@link LoaderManager}.
 */
public class LoaderViewModel extends ViewModel {
    // ViewModelProvider factory for LoaderViewModel.
    public static final ViewModelFactory FACTORY = new ViewModelFactory();

    // Stores the Loaders for this LoaderManager.
    public final SparseObjectArray store = new SparseObjectArray();

    /**
     * Called when the owning ViewModelStore is cleared; only an empty store gets past the size
     * check below.
     */
    @Override
    public final void onCleared() {
        SparseObjectArray sparseArray = store;
        int size = sparseArray.size;
        if (size > 0) {
            // No loader type is left to cast stored entries to, so a non-empty store fails here.
            sparseArray.values[0].getClass();
            throw new ClassCastException();
        }
        SparseObjectArray sparseArray2 = store;
        Object[] objArr = sparseArray2.values;
        for (int i = 0; i < size; i++) {
            objArr[i] = null;
        }
        // Resetting size is what makes the store read as empty afterwards.
        sparseArray2.size = 0;
    }


}
