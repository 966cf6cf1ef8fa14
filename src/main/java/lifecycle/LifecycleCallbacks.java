package lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Java-callable fragment callback interface.
 *
 */
public interface LifecycleCallbacks
{
    /**
     * Called to inflate the fragment.
     *
     * @param activity The activity associated with this lifecycle.
     * @param savedInstanceState The saved state associated with this lifecycle.
     * @param arguments The arguments passed through to this lifecycle.
     */
    void onInflate(Activity activity, Bundle savedInstanceState, Bundle arguments);

    /**
     * Called when the fragment is created.
     *
     * @param savedInstanceState The saved state associated with this lifecycle.
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Called to let the fragment restore state.
     *
     * @param savedInstanceState the saved state to restore to.
     */
    void onRestoreState(final Bundle savedInstanceState);

    /**
     * Called when creating the fragment's user interface.
     *
     * @param inflater The inflater associated with this lifecycle.
     * @param container The container associated with this lifecycle.
     * @param savedInstanceState The saved state associated with this lifecycle.
     *
     * @return The resulting View.
     */
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called to start the fragment.
     */
    void onStart();

    /**
     * Called to resume the fragment.
     */
    void onResume();

    /**
     * Called to pause the fragment.
     */
    void onPause();

    /**
     * Called to stop the fragment.
     */
    void onStop();

    /**
     * Called to destroy the fragment's view.
     */
    void onDestroyView();

    /**
     * Called to destroy the fragment.
     */
    void onDestroy();

    /**
     * Called when the system runs low on memory.
     */
    void onLowMemory();
}
