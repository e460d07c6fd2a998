// Stand-in for the billing library's AcknowledgePurchaseResponseListener: hears the acknowledge result.
package p2;

public interface b_2 {
    void a(com.android.billingclient.api.c_2 result);
}
