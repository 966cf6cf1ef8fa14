/*
 * Forwards calls on one remote object as binder transactions. Each method obtains a Parcel through
 * the proxy, writes any argument into it, and sends it under a fixed integer code. The methods
 * that expect a reply read from the returned Parcel and recycle it. A RemoteException is rethrown
 * wrapped in a0_2. That type must be unchecked, because none of these methods declares a checked
 * exception. equals and hashCode take their answers from the remote side rather than from local
 * fields.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.a0_2;

import remote.proxy.m_2;

import x2.c_2;
import x2.t_2;

/**
 * Wraps a remote {@link c_2}; each call is sent as a binder transaction.
 */
public class RemoteBinderWrapper {

    public final c_2 remote;

    public RemoteBinderWrapper(c_2 remote) {
        m_2.b(remote);
        this.remote = remote;
    }

    public final void reset() {
        try {
            v2.a_2 proxy = (x2.a_2) remote;
            // Sends a parcel with no argument written by this code. destroy does the same under
            // its own code.
            proxy.g(proxy.e(), 1);
        } catch (RemoteException e) {
            throw new a0_2(e);
        }
    }

    public final void writeCallback(CallbackHolder wrapper) {
        try {
            t2.b_2 callback = wrapper.callback;
            v2.a_2 proxy = (x2.a_2) remote;
            Parcel parcel = proxy.e();
            // The holder's wrapped object is written into the parcel before it is sent, so the
            // remote side receives the callback itself.
            t_2.c(parcel, callback);
            proxy.g(parcel, 18);
        } catch (RemoteException e) {
            throw new a0_2(e);
        }
    }

    public final void writeObject(Object object) {
        try {
            // Any local object is wrapped in t2.d_2 first, so it can be written into the parcel
            // like the callback in writeCallback.
            t2.d_2 wrapped = new t2.d_2(object);
            v2.a_2 proxy = (x2.a_2) remote;
            Parcel parcel = proxy.e();
            t_2.c(parcel, wrapped);
            proxy.g(parcel, 29);
        } catch (RemoteException e) {
            throw new a0_2(e);
        }
    }

    public final void destroy() {
        try {
            v2.a_2 proxy = (x2.a_2) remote;
            proxy.g(proxy.e(), 11);
        } catch (RemoteException e) {
            throw new a0_2(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is not a RemoteBinderWrapper, including null, returns false with no
        // remote call.
        if (!(obj instanceof RemoteBinderWrapper)) {
            return false;
        }
        try {
            c_2 other = ((RemoteBinderWrapper) obj).remote;
            v2.a_2 proxy = (x2.a_2) remote;
            Parcel parcel = proxy.e();
            t_2.c(parcel, other);
            Parcel reply = proxy.d(parcel, 16);
            // The remote side replies with an int, and any nonzero value means equal.
            boolean result = reply.readInt() != 0;
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            throw new a0_2(e);
        }
    }

    public final Object fetchValue() {
        try {
            v2.a_2 proxy = (x2.a_2) remote;
            Parcel parcel = proxy.d(proxy.e(), 30);
            // The reply holds a binder. It is turned back into a wrapper and then into the plain
            // object, which is returned.
            t2.b_2 wrapper = t2.d_2.h(parcel.readStrongBinder());
            parcel.recycle();
            return t2.d_2.i(wrapper);
        } catch (RemoteException e) {
            throw new a0_2(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            v2.a_2 proxy = (x2.a_2) remote;
            Parcel parcel = proxy.d(proxy.e(), 17);
            int result = parcel.readInt();
            parcel.recycle();
            return result;
        } catch (RemoteException e) {
            throw new a0_2(e);
        }
    }
}
