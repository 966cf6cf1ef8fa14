/*
 * Adds nothing to RemoteBinderWrapper; the constructor hands the remote object straight through.
 */
package maps.wrapper;

import x2.c_2;

public final class RemoteBinderHolder extends RemoteBinderWrapper {

    public RemoteBinderHolder(c_2 object) {
        super(object);
    }
}
