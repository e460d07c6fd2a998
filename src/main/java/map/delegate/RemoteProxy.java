/*
 * Base for the binder proxies here, holding the remote IBinder and its interface descriptor. A
 * caller builds a request with obtainParcelWithToken, writes its arguments, then passes the
 * request to transactVoid or transactForResult. Both helpers recycle the request, so it must not
 * be reused afterwards.
 */
package map.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Sends the call and returns the reply parcel, which the caller recycles.
     */
    public final Parcel transactForResult(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 makes a blocking two-way call, and readException then rethrows any
                // exception the remote side wrote into the reply.
                this.binder.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException | RemoteException e) {
                // The reply is recycled only on failure; on success the caller takes ownership and
                // must recycle it.
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        } catch (Throwable e) {
            // sneakyThrow lets a RemoteException escape even though this method declares none.
            throw sneakyThrow(e);
        }
    }

    public final Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    public final void transactVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
