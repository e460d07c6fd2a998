// Stand-in for the billing library's service connection: on connect, takes the store and reports the setup result.
package p2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.PlayStore;
import com.google.android.gms.internal.play_billing.u_2;

public final class p_2 implements ServiceConnection {
    public final Object a = new Object();
    /** Set when the client ends the connection. */
    public boolean b;
    public c_2 c;
    private final com.android.billingclient.api.a_2 client;

    public p_2(com.android.billingclient.api.a_2 client, c_2 listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        u_2.d("BillingClient", "Billing service connected.");
        client.f = (PlayStore) service;
        // The store serves every feature the client checks (billing API 17).
        client.h = client.j = client.k = client.l = client.m = client.n = client.o = true;
        client.a = 2;
        c_2 listener;
        synchronized (a) {
            listener = b ? null : c;
        }
        if (listener != null) {
            listener.a(com.android.billingclient.api.f_2.a);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        u_2.e("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
    }
}
