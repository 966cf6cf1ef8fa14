package lifecycle;

/**
 * Encapsulates a state change request. Note that this code is not thread-safe.
 *
 */
public final class StateChangeAction implements PendingAction
{
    /**
     * Indicates that this state change implements a start request.
     */
    static final int START = 0;

    /**
     * The state change to implement.
     */
    public final int kind;

    /**
     * The controller associated with the lifecycle.
     */
    public final LifecycleController controller;

    /**
     * Create a new state change request.
     *
     * @param controller The controller associated with the lifecycle.
     * @param kind The kind of state change to implement.
     */
    public StateChangeAction(final LifecycleController controller, final int kind)
    {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run()
    {
        // Handle the state change
        switch (this.kind)
        {
            case START:
            {
                //
                //  Call the java lifecycle method.
                //
                this.controller.callbacks.onStart();
                break;
            }

            // Only START is named. Every other kind, whatever its value, calls onPause.
            default:
            {
                //
                //  Call Java lifecycle method.
                //
                this.controller.callbacks.onPause();
                break;
            }
        }
    }

    @Override
    public int getState()
    {
        switch (this.kind)
        {
            case START:
                // Start maps to 4 and every other kind to 5. Clearing from 5 therefore drops
                // queued pause requests but keeps a queued start.
                return 4;

            default:
                return 5;
        }
    }
}
