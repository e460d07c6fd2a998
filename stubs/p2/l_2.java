// Stand-in for the billing library's purchases query: asks the bound store, reports on the client's handler.
package p2;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;

public final class l_2 implements Callable<Void> {
    private final com.android.billingclient.api.a_2 client;
    private final PurchasesResponseListener listener;

    public l_2(com.android.billingclient.api.a_2 client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        Bundle response = client.f.getPurchases();
        List<Purchase> purchases = Purchase.fromBundle(response);
        client.c.post(() -> listener.d(new com.android.billingclient.api.c_2(response), purchases));
        return null;
    }
}
