/*
 * Client-side base for a Binder interface that wraps a remote IBinder and its descriptor. Callers
 * get a parcel already headed with the descriptor from obtainInterfaceParcel, write their
 * arguments, and pass it to a transact method. Every transact method recycles the request parcel.
 * The two reply-returning methods hand the reply to the caller, who must recycle it after reading.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface {
	public final IBinder binder;
	public final String descriptor;
	public final int kind;

	public RemoteInterfaceProxy(IBinder remote, String token, int k) {
		kind = k;
		binder = remote;
		descriptor = token;
	}

	public Parcel transactWithReply(Parcel data, int code)
			throws RemoteException {

		Parcel reply = Parcel.obtain();

		try {
			// Flag 0 makes this a blocking call that returns only after the remote side has filled
			// the reply.
			binder.transact(code, data, reply, 0);
			// Rethrows any exception the remote side wrote into the reply, before the caller reads
			// any results.
			reply.readException();
		} catch (RuntimeException e) {
			// The reply is recycled here because the caller never receives it when an exception
			// escapes.
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}

		return reply;
	}

	public Parcel transactWithReplyChecked(Parcel data, int code)
			throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			binder.transact(code, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}

		return reply;
	}

	public void transactOneWay(Parcel data, int code)
			throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			// This call also blocks and checks the reply for a remote exception, then recycles
			// both parcels in every case.
			binder.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		// Every kind value returns the wrapped binder.
		switch (kind) {
		case 0:

		case 1:

		default:
			return binder;
		}
	}

	public Parcel obtainInterfaceParcel() {

		switch (kind) {
		case 1: {
			Parcel data = Parcel.obtain();
			data.writeInterfaceToken(descriptor);
			return data;
		}
		default: {
			Parcel data = Parcel.obtain();
			data.writeInterfaceToken(descriptor);
			return data;
		}

		}

	}

}
