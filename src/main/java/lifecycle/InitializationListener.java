package lifecycle;

/**
 * A screen that waits for the request service to be bound before it counts as initialized.
 */
public interface InitializationListener {
    /**
     * Called once the binding has completed; the screen then counts as ready.
     */
    void onInitialized();
}
