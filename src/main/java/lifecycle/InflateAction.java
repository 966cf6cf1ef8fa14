package lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Encapsulates an inflate request. Note that this code is not thread-safe.
 *
 */
public final class InflateAction implements PendingAction
{
    /**
     * The controller associated with the lifecycle.
     */
    public final LifecycleController controller;

    /**
     * The activity associated with the lifecycle.
     */
    public final Activity activity;

    /**
     * The saved state to inflate to.
     */
    public final Bundle savedState;

    /**
     * Any arguments passed around for the inflate.
     */
    public final Bundle extras;

    /**
     * Create a new inflate request.
     *
     * @param controller The controller associated with the lifecycle.
     * @param activity The activity associated with the lifecycle.
     * @param savedState The saved state to inflate.
     * @param extras Any arguments passed through to the inflate.
     */
    public InflateAction(final LifecycleController controller, final Activity activity, final Bundle savedState,
        final Bundle extras)
    {
        this.controller = controller;
        this.activity = activity;
        this.savedState = savedState;
        this.extras = extras;
    }

    /**
     * Assumes controller.callbacks is set by now. enqueueAction runs an action directly only in
     * that case.
     */
    @Override
    public void run()
    {
        //  call the java version of these lifecycle methods.
        this.controller.callbacks.onInflate(this.activity, this.savedState, this.extras);
    }

    @Override
    public int getState()
    {
        // Inflate has the lowest state, 0, so removePendingActionsFrom(0) drops it together with
        // every other queued action. Any positive state leaves it queued.
        return 0;
    }
}
