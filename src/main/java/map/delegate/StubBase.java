package map.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of a binder interface: the object is its own binder, registered under the descriptor.
 */
public class StubBase extends Binder implements IInterface {

    protected StubBase(String descriptor) {
        // This registers the object so that queryLocalInterface with the descriptor returns it
        // in-process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        // The object is its own binder.
        return this;
    }
}
