// Stand-in for the billing library's BillingClientStateListener: hears the setup result.
package p2;

public interface c_2 {
    void a(com.android.billingclient.api.c_2 result);
}
