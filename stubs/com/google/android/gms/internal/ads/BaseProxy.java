// Stand-in for the ad SDK: the base binder proxy (interface token, transact, reply exception).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A data parcel that starts with the interface token. */
    public Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and rethrows an exception the remote side wrote into the reply. */
    public void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** As transactAndReadExceptionReturnVoid, with a failed transaction thrown unchecked. */
    protected void transactReturnVoid(int code, Parcel data) {
        try {
            transactAndReadExceptionReturnVoid(code, data);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As transactReturnVoid, handing back the reply after its exception header; the caller recycles it. */
    protected Parcel transactForReply(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
