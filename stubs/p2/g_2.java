// Stand-in for the billing library's buy-intent call (with extra params): asks the bound store for the buy intent.
package p2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class g_2 implements Callable<Bundle> {
    private final com.android.billingclient.api.a_2 client;
    private final String productId;

    public g_2(com.android.billingclient.api.a_2 client, int apiVersion, String productId, String productType,
            com.android.billingclient.api.b_2 params, Bundle extras) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() throws Exception {
        return client.f.getBuyIntent(productId);
    }
}
