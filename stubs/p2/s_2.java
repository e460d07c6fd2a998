// Stand-in for the billing library's broadcast manager: owns the purchases-updated receiver.
package p2;

import android.content.Context;

public final class s_2 {
    public final Context a;
    public final r b;

    public s_2(Context context, PurchasesUpdatedListener listener) {
        a = context;
        b = new r(this, listener);
    }

    /** Unregisters the receiver when it is registered. */
    public void a() {
        if (b.b) {
            a.unregisterReceiver(b);
            b.b = false;
        }
    }
}
