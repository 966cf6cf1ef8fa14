/*
 * A binder proxy typed as IObjectWrapper that adds nothing of its own and passes the remote
 * binder, descriptor and method base to its superclass.
 */
package lifecycle;

import android.os.IBinder;

import app.ipc.RemoteInterfaceProxy;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class ObjectWrapperProxy extends RemoteInterfaceProxy
    implements IObjectWrapper
{
    public ObjectWrapperProxy(final IBinder remote, final String descriptor, final int methodBase)
    {
        super(remote, descriptor , methodBase);
    }
}
