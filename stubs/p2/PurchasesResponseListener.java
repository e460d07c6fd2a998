// Stand-in for the billing library's PurchasesResponseListener: hears the owned purchases.
package p2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void d(com.android.billingclient.api.c_2 result, List<Purchase> purchases);
}
