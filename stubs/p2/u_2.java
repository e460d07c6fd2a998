// Stand-in for the billing library's product-details timeout: tells the listener the call timed out.
package p2;

import java.util.ArrayList;

public final class u_2 implements Runnable {
    private final ProductDetailsResponseListener listener;

    public u_2(int kind, ProductDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(com.android.billingclient.api.f_2.k, new ArrayList<>());
    }
}
