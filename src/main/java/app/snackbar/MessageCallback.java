/*
 * Handles Handler messages, and the type of its target depends on kind: kind 0 takes a
 * MonitorHolder, and any other kind takes a TripDataStore. Messages with a non-zero what return
 * false, so the Handler's own handleMessage receives them.
 */
package app.snackbar;

import android.os.Handler;
import android.os.Message;

import monitor.MonitorHolder;

import snackbarui.PendingSnack;

import store.TripDataStore;

public final class MessageCallback implements Handler.Callback {

    public final int kind;
    public final Object target;

    public MessageCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final boolean handleMessageForTarget(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        MonitorHolder monitorHolder = (MonitorHolder) this.target;
        if (msg.obj != null) {
            throw new ClassCastException();
        }
        synchronized (monitorHolder.lock) {
            throw null;
        }
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                return handleMessageForTarget(msg);
            default:
                if (msg.what != 0) {
                    return false;
                }
                TripDataStore tripData = (TripDataStore) this.target;
                PendingSnack pendingSnack = (PendingSnack) msg.obj;

                // Under the store's lock, the state is set to 2 only if this PendingSnack is still
                // one of the two active ones. A stale message is consumed with no change.
                synchronized (tripData.lock) {
                    if (tripData.activeOne == pendingSnack || tripData.activeTwo == pendingSnack) {
                        TripDataStore.setState(pendingSnack, 2);
                    }
                }
                return true;
        }
    }
}
