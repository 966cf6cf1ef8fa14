package lifecycle;

import android.os.Bundle;

/**
 * Encapsulates a restore request. Note that this code is not thread-safe.
 *
 */
public final class RestoreAction implements PendingAction
{
    /**
     * The controller associated with the lifecycle.
     */
    public final LifecycleController controller;

    /**
     * The saved state to merge in.
     */
    public final Bundle savedState;

    /**
     * Create a new restore request.
     *
     * @param controller The controller associated with the lifecycle.
     * @param savedState The saved state to merge.
     */
    public RestoreAction(final LifecycleController controller, final Bundle savedState)
    {
        this.controller = controller;
        this.savedState = savedState;
    }

    @Override
    public void run()
    {
        this.controller.callbacks.onRestoreState(this.savedState);
    }

    @Override
    public int getState()
    {
        // State 1 places restore after inflate (0) and before create-view (2). Clearing from 1 or
        // lower removes it.
        return 1;
    }
}
