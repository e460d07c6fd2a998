package map.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Transaction codes here must match the remote side's numbering: 1 short name, 2 name, 3 activate,
 * 4 same-level test, 5 index.
 */
public final class IndoorLevelProxy extends RemoteProxy implements IndoorLevelDelegate {
    public IndoorLevelProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
    }

    @Override
    public final boolean isSameLevel(IndoorLevelDelegate indoorLevelDelegate) {
        // The other level is written as a binder interface, so equality is decided remotely.
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ParcelHelper.writeInterface(obtainParcelWithToken, indoorLevelDelegate);
        Parcel transactForResult = transactForResult(4, obtainParcelWithToken);
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        // Values are read before the reply is recycled; reading afterwards would see recycled
        // data.
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final String getName() {
        Parcel transactForResult = transactForResult(2, obtainParcelWithToken());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    @Override
    public final void activate() throws RemoteException {
        transactVoid(3, obtainParcelWithToken());
    }

    @Override
    public final int getIndex() {
        Parcel transactForResult = transactForResult(5, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final String getShortName() {
        Parcel transactForResult = transactForResult(1, obtainParcelWithToken());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }
}
