package parceling;

import android.os.IBinder;
import android.os.Parcel;

import wrapper.WrappedObject;

/**
 * Reads a wrapped object from a reply parcel.
 */
public final class WrapperReader {

    private WrapperReader() {
    }

    /** Reads the binder, then recycles the reply; the binder is wrapped as it is. */
    public static WrappedObject readWrapped(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        // Recycle only after the binder is read; the reply must not be used once recycled.
        reply.recycle();
        return binder == null ? null : () -> binder;
    }
}
