/*
 * Ties a LoaderManager to a lifecycle owner and to a LoaderViewModel in the given store, and
 * formats both identities for debugging.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class LoaderManagerImpl extends LoaderManager {

    public final Object lifecycleOwner;

    public LoaderManagerImpl(LifecycleOwner owner, ViewModelStore viewModelStore) {
        this.lifecycleOwner = owner;
        // The result is not kept; ViewModelProvider.get creates the view model in the store if it
        // is absent, or reuses the existing one.
        LoaderViewModel viewModel = (LoaderViewModel) new ViewModelProvider(viewModelStore, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        Object owner = lifecycleOwner;
        String simpleName = owner.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the part after the last dot is used
        // instead, such as Foo$1.
        if (simpleName.length() <= 0) {
            simpleName = owner.getClass().getName();
            int lastDot = simpleName.lastIndexOf('.');
            if (lastDot > 0) {
                simpleName = simpleName.substring(lastDot + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(owner)));
        sb.append("}}");
        return sb.toString();
    }


}
