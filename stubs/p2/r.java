// Stand-in for the billing library's purchases-updated receiver: hands the store's broadcast to the listener.
package p2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

public final class r extends BroadcastReceiver {
    public final PurchasesUpdatedListener a;
    /** Whether it is registered. */
    public boolean b;
    public final s_2 c;

    r(s_2 manager, PurchasesUpdatedListener listener) {
        a = listener;
        c = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        a.a(new com.android.billingclient.api.c_2(extras), Purchase.fromBundle(extras));
    }
}
