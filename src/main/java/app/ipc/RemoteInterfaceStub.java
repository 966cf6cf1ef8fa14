/*
 * Server-side Binder base that attaches itself under a descriptor and routes incoming calls to
 * handleTransaction, which subclasses override. The default handleTransaction returns false, which
 * reports the code as unhandled.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub extends Binder implements
		IInterface {

	public final int kind;

	public RemoteInterfaceStub(String descriptor, int k) {
		super();
		kind = k;
		switch (k) {
		case 2:
			// attachInterface makes queryLocalInterface return this object for a matching
			// descriptor, so in-process callers get it directly.
			this.attachInterface(this, descriptor);
			break;
		default:
			this.attachInterface(this, descriptor);

		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (kind) {

		case 1: {

			// Codes above 0x00ffffff (Binder.LAST_CALL_TRANSACTION) are system transactions such
			// as interface queries. Super answers those, and any it declines fall through to
			// handleTransaction.
			if (code > 0x00ffffff) {
				if (super.onTransact(code, data, reply, flags)) {
					return true;
				}
			} else {
				// For user codes the caller's interface token must match, or enforceInterface
				// throws SecurityException.
				data.enforceInterface(getInterfaceDescriptor());
			}

			return handleTransaction(code, data, reply);

		}

		case 2: {

			if (code > 0x00ffffff) {
				if (super.onTransact(code, data, reply, flags)) {
					return true;
				}
			} else {
				data.enforceInterface(getInterfaceDescriptor());
			}

			return handleTransaction(code, data, reply);

		}
		default: {
			// Kinds other than 1 and 2 never reach handleTransaction.
			return super.onTransact(code, data, reply, flags);
		}
		}

	}

	public boolean handleTransaction(int code, Parcel data, Parcel reply) {
		return false;
	}

	@Override
	public IBinder asBinder() {

		switch (kind) {

		case 1: {
			return this;
		}

		case 2: {
			return this;
		}

		default:
			return this;
		}
	}

}
