// Stand-in for the billing library's result post: gives the purchases-updated listener a result without purchases.
package p2;

public final class k_2 implements Runnable {
    private final com.android.billingclient.api.a_2 client;
    private final com.android.billingclient.api.c_2 result;

    public k_2(int kind, com.android.billingclient.api.a_2 client, com.android.billingclient.api.c_2 result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        client.d.b.a.a(result, null);
    }
}
