package map.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: each call writes the interface token, then its arguments,
 * then transacts by code.
 */
public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    /**
     * The descriptor string is written as the interface token on every request parcel this proxy
     * builds.
     */
    public RemoteProxy(IBinder binder, String str) {
        this.binder = binder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Sends the call and returns the reply parcel, which the caller recycles.
     */
    public final Parcel transactForResult(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                // Rethrows a remote exception sent back in the reply before any result is read.
                obtain.readException();
                return obtain;
            } catch (RuntimeException | RemoteException e) {
                // On failure the reply is recycled here, since the caller never receives it.
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable e2) {
            // Checked exceptions such as RemoteException leave unchecked, which is why getters
            // declare nothing.
            throw sneakyThrow(e2);
        }
    }

    public final Parcel obtainParcelWithToken() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Recycles both the request and the reply, so nothing is returned to the caller.
     */
    public final void transactVoid(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
