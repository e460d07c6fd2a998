// Stand-in for the ad SDK's pd: the base binder proxy (interface token, transact, reply exception).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class pd implements IInterface {
    private final IBinder a;
    private final String b;

    protected pd(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    /** A data parcel that starts with the interface token. */
    public Parcel z() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(b);
        return data;
    }

    /** Sends the call and rethrows an exception the remote side wrote into the reply. */
    public void D2(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            a.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** As D2, with a failed transaction thrown unchecked. */
    protected void s0(int code, Parcel data) {
        try {
            D2(code, data);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As s0, handing back the reply after its exception header; the caller recycles it. */
    protected Parcel t0(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            a.transact(code, data, reply, 0);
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
