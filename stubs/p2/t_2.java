// Stand-in for the billing library's product-details query: asks the bound store, reports on the client's handler.
package p2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class t_2 implements Callable<Void> {
    private final com.android.billingclient.api.a_2 client;
    private final com.android.billingclient.api.e_2 params;
    private final ProductDetailsResponseListener listener;

    public t_2(com.android.billingclient.api.a_2 client, com.android.billingclient.api.e_2 params,
            ProductDetailsResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        for (Object product : params.a) {
            ids.add(((com.android.billingclient.api.e_2.b_2) product).a);
        }
        Bundle response = client.f.getProductDetails(ids);
        ArrayList<com.android.billingclient.api.d> details = new ArrayList<>();
        for (String json : response.getStringArrayList("DETAILS_LIST")) {
            details.add(new com.android.billingclient.api.d(json));
        }
        client.c.post(() -> listener.b(new com.android.billingclient.api.c_2(response), details));
        return null;
    }
}
