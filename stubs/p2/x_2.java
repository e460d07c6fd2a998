// Stand-in for the billing library's acknowledge call: asks the bound store, reports on the client's handler.
package p2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class x_2 implements Callable<Void> {
    private final com.android.billingclient.api.a_2 client;
    private final a_2 params;
    private final b_2 listener;

    public x_2(com.android.billingclient.api.a_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        Bundle response = client.f.acknowledge(params.a);
        client.c.post(() -> listener.a(new com.android.billingclient.api.c_2(response)));
        return null;
    }
}
