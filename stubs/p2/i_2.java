// Stand-in for the billing library's purchases-query timeout: tells the listener the call timed out.
package p2;

public final class i_2 implements Runnable {
    private final PurchasesResponseListener listener;

    public i_2(int kind, PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.d(com.android.billingclient.api.f_2.k, com.google.android.gms.internal.play_billing.b_2.u);
    }
}
