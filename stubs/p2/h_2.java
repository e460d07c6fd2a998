// Stand-in for the billing library's legacy buy-intent call: asks the bound store for the buy intent.
package p2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class h_2 implements Callable<Bundle> {
    private final com.android.billingclient.api.a_2 client;
    private final String productId;

    public h_2(com.android.billingclient.api.a_2 client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() throws Exception {
        return client.f.getBuyIntent(productId);
    }
}
