// Stand-in for Play services' IObjectWrapper: a binder-wrapped object.
package o4;

import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    /** Stub. */
    final class a_2 {
        private a_2() {
        }

        /** The wrapper for a binder: its local one when it has one, otherwise a proxy; null for null. */
        public static b_2 p0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof b_2) {
                return (b_2) local;
            }
            return () -> binder;
        }
    }
}
