package parceling;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import wrapper.WrappedObject;

/**
 * Reads a wrapped object from a reply parcel.
 */
public final class WrapperReader {

    private WrapperReader() {
    }

    /**
     * Reads the binder, then recycles the reply. A binder of this process gives back its own
     * wrapped object; any other binder is wrapped as it is.
     */
    public static WrappedObject readWrapped(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(WrappedObject.DESCRIPTOR);
        return local instanceof WrappedObject ? (WrappedObject) local : () -> binder;
    }
}
