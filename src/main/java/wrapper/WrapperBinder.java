package wrapper;

import android.os.IInterface;

/**
 * The sending side of a wrapped object: written to a parcel as its binder.
 */
public interface WrapperBinder extends IInterface {
}
