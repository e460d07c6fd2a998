// Stand-in for the billing library's acknowledge timeout: tells the listener the call timed out.
package p2;

public final class f_2 implements Runnable {
    private final b_2 listener;

    public f_2(int kind, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(com.android.billingclient.api.f_2.k);
    }
}
