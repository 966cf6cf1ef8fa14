/*
 * Client-side Binder proxy for InfoService. Each call obtains a parcel through the base class,
 * sends a transaction code (1 for getInfo, 2 for getCount), reads the single reply value and
 * recycles the reply parcel before returning it.
 */
package remote.proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteInterfaceProxy;

import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;

public final class InfoServiceProxy extends RemoteInterfaceProxy implements InfoService {

    public InfoServiceProxy(IBinder iBinder, String name, int version) {
        super(iBinder, name, version);
    }

    @Override // remote.proxy.InfoService
    public final IObjectWrapper getInfo() throws RemoteException {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        Parcel transactWithReply = transactWithReply(obtainInterfaceParcel, 1);
        // The reply carries a strong binder, which ObjectWrapper.asInterface turns into an
        // IObjectWrapper.
        IObjectWrapper asInterface = ObjectWrapper.asInterface(transactWithReply.readStrongBinder());
        // The reply is read fully before it is recycled, since a recycled Parcel must not be read
        // again.
        transactWithReply.recycle();
        return asInterface;
    }

    @Override // remote.proxy.InfoService
    public final int getCount() throws RemoteException {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        Parcel transactWithReply = transactWithReply(obtainInterfaceParcel, 2);
        // The reply holds one int, read before the parcel goes back to the pool.
        int readInt = transactWithReply.readInt();
        transactWithReply.recycle();
        return readInt;
    }
}
