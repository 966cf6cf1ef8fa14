package lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Encapsulates a create-view request. Note that this code is not thread-safe.
 *
 */
public final class CreateViewAction implements PendingAction
{
    /**
     * The controller associated with the lifecycle.
     */
    public final LifecycleController controller;

    /**
     * The layout that receives the created view.
     */
    public final FrameLayout container;

    /**
     * The inflater to be used for the inflate.
     */
    public final LayoutInflater inflater;

    /**
     * The parent containing the view.
     */
    public final ViewGroup parent;

    /**
     * Any arguments passed in.
     */
    public final Bundle args;

    /**
     * Create a new create-view request that will populate the specified container when the view is constructed.
     *
     * @param controller The controller associated with the lifecycle.
     * @param container The layout that receives the created view.
     * @param inflater The inflater to be used for the inflate.
     * @param parent The parent containing the view.
     * @param args Any arguments passed in.
     */
    public CreateViewAction(final LifecycleController controller, final FrameLayout container,
        final LayoutInflater inflater, final ViewGroup parent, final Bundle args)
    {
        this.controller = controller;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.args = args;
    }

    @Override
    public void run()
    {
        // Populate the container with the view now
        ViewGroup viewGroup = this.container;
        // Existing children are removed first, so the container holds only the newly created view,
        // even if this action runs more than once.
        viewGroup.removeAllViews();
        // The callback receives parent as its container argument, but the resulting view is added
        // to container. The two may differ.
        viewGroup.addView(this.controller.callbacks.onCreateView(this.inflater, this.parent, this.args));
    }

    @Override
    public int getState()
    {
        // State 2 places create-view after restore (1) and before start (4). Clearing from 2 or
        // lower removes it.
        return 2;
    }
}
