// Stand-in for the billing library's ConsumeResponseListener: hears the consume result.
package p2;

public interface e_2 {
    void c(com.android.billingclient.api.c_2 result, String purchaseToken);
}
