package maps.wrapper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Holds a non-null wrapped remote object.
 */
public final class CallbackHolder {

    public final IObjectWrapper callback;


    /**
     * Constructs a new instance of the CallbackHolder.
     *
     * @param callback The wrapped object that this CallbackHolder holds.
     */
    public CallbackHolder(IObjectWrapper callback, int kind) {
        // Both branches behave identically: the callback is validated through checkNotNull and stored,
        // whatever kind is.
        switch (kind) {
            case 1:
                Preconditions.checkNotNull(callback);
                this.callback = callback;
                return;
            default:
                Preconditions.checkNotNull(callback);
                this.callback = callback;
                return;
        }
    }
}
