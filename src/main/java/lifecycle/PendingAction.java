package lifecycle;

/**
 * A pending action on a controller.
 */
public interface PendingAction
{
    /**
     * Performs the lifecycle step against the controller's callbacks, which must be set.
     */
    void run();

    /**
     * Returns the lifecycle state this action belongs to.
     *
     * @return The state.
     */
    int getState();
}
