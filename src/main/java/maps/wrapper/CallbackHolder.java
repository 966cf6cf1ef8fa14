package maps.wrapper;

import remote.proxy.m_2;

import t2.b_2;

/**
 * Holds a non-null wrapped remote object.
 */
public final class CallbackHolder {

    public final b_2 callback;


    /**
     * Constructs a new instance of the CallbackHolder.
     *
     * @param callback The wrapped object that this CallbackHolder holds.
     */
    public CallbackHolder(b_2 callback, int kind) {
        // Both branches behave identically: the callback is validated through m_2.b and stored,
        // whatever kind is.
        switch (kind) {
            case 1:
                m_2.b(callback);
                this.callback = callback;
                return;
            default:
                m_2.b(callback);
                this.callback = callback;
                return;
        }
    }
}
