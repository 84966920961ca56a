/*
 * Client-side binder proxy: zaa() starts a request parcel stamped with the interface descriptor,
 * callers write their arguments into it, and zab or zaa(int, Parcel) then sends it with a blocking
 * transact call and rethrows any exception the remote side wrote into the reply.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {
	
	public final IBinder zaa;

	public final String zab;

	public zaa(IBinder binder, String mInterfaceDescriptor) {
		this.zaa = binder;
		this.zab = mInterfaceDescriptor;
	}

	@Override
	public IBinder asBinder() {
		return this.zaa;
	}

	public final Parcel zaa() {
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken(this.zab);
		return request;
	}

	public final void zab(int code, Parcel data)
			throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.zaa.transact(code, data, reply, 0);
			reply.readException();
			return;
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	/**
	 * Returns the reply already read past its exception header, so the caller reads the results
	 * and recycles it; the request parcel is always recycled here.
	 */
	public final Parcel zaa(int code, Parcel data)
			throws RemoteException {

		Parcel reply = Parcel.obtain();
		try {
			this.zaa.transact(code, data, reply, 0);
			reply.readException();
			
			return reply;
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}

	}

}
