package wrapper;

import android.os.IInterface;

/**
 * An object handed across a binder as an opaque wrapper; only its binder travels.
 */
public interface WrappedObject extends IInterface {
}
