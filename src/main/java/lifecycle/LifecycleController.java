package lifecycle;

import android.os.Bundle;

import common.RideActionListener;

import java.util.LinkedList;

/**
 * This is the superclass for all lifecycle controllers.
 *
 */
public abstract class LifecycleController
{
    /**
     * Forward calls to the underlying fragment implementation.
     */
    public LifecycleCallbacks callbacks;

    /**
     * The saved state collected so far.
     */
    public Bundle savedState;

    /**
     * A list of pending fragment-related actions.
     *
     * @see PendingAction
     */
    public LinkedList pendingActions;

    /**
     * The listener passed on when advancing.
     *
     * @see #advance(RideActionListener)
     */
    public final RideActionListener stateMachine = new RideActionListener(11, this);

    /**
     * Clear all pending actions that have a state greater than or equal to the
     * specified state.
     *
     * @param state The state to clear from.
     */
    public final void removePendingActionsFrom(final int state)
    {
        // Remove pending actions
        while (!this.pendingActions.isEmpty()
            && (((PendingAction) this.pendingActions.getLast()).getState() >= state))
        {
            // Trimming works from the tail and stops at the first lower state. This clears
            // everything at or above state only if actions were queued in nondecreasing state
            // order.
            this.pendingActions.removeLast();
        }
    }

    /**
     * Runs the action right away if callbacks are set, else queues it.
     * <p>
     * Any non-null state information is copied and merged with the state of the current instance.
     * </p>
     *
     * @param savedState The state to enqueue.
     * @param action The pending action.
     */
    public final void enqueueAction(final Bundle savedState, final PendingAction action)
    {
        // Once callbacks are set, the action runs at once, and the saved state passed in is
        // neither kept nor merged.
        if (this.callbacks != null)
        {
            //
            //  we have the java callback set now so just run it.
            //
            action.run();
        }
        else
        {
            //
            //  if we have no pending actions then create the list.
            //
            if (this.pendingActions == null)
            {
                // The list is created only when the first action is queued.
                this.pendingActions = new LinkedList();
            }
            //
            //  add the action to the list of pending actions.
            //
            this.pendingActions.add(action);
            //
            //  if passed a saved-state bundle save it or add it in.
            //
            if ( savedState != null)
            {
                if ( this.savedState == null)
                {
                    // The first bundle is cloned, so later changes by the caller do not leak in.
                    // Later bundles are merged with putAll, where a key in the newer bundle
                    // overwrites the stored value.
                    this.savedState = (Bundle)savedState.clone();
                }
                else
                {
                    //
                    //  merge both in if there is two saved state bundles
                    //
                    this.savedState.putAll(savedState);
                }
            }
            // Every queued action triggers advance with this controller's own stateMachine
            // listener.
            advance(this.stateMachine);
        }

    }

    /**
     * See if processing can advance to the next immediate state in the lifecycle.
     *
     * @param stateMachine The listener to pass on.
     */
    public abstract void advance(RideActionListener stateMachine);


}
