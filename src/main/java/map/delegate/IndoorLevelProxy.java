/*
 * Client-side IndoorLevelDelegate that turns each method into one synchronous binder transaction
 * through the RemoteProxy helpers. Every call starts from a fresh parcel that carries the
 * interface token. Getters read a single value from the reply and then recycle it. activate sends
 * no arguments and reads no result.
 */
package map.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IndoorLevelProxy extends RemoteProxy implements IndoorLevelDelegate {
    public IndoorLevelProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
    }

    @Override
    public final boolean isSameLevel(IndoorLevelDelegate other) {
        Parcel data = obtainParcelWithToken();
        // other is written with ParcelHelper.writeInterface before the comparison is sent under
        // code 4.
        ParcelHelper.writeInterface(data, other);
        Parcel reply = transactForResult(4, data);
        boolean result = ParcelHelper.readBoolean(reply);
        // transactForResult returns the reply unrecycled, so each getter recycles it only after
        // its value has been read.
        reply.recycle();
        return result;
    }

    @Override
    public final String getName() {
        Parcel reply = transactForResult(2, obtainParcelWithToken());
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void activate() throws RemoteException {
        transactVoid(3, obtainParcelWithToken());
    }

    @Override
    public final int getIndex() {
        Parcel reply = transactForResult(5, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final String getShortName() {
        Parcel reply = transactForResult(1, obtainParcelWithToken());
        String result = reply.readString();
        reply.recycle();
        return result;
    }
}
