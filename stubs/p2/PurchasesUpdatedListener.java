// Stand-in for the billing library's PurchasesUpdatedListener: hears purchase updates (purchases may be null).
package p2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void a(com.android.billingclient.api.c_2 result, List<Purchase> purchases);
}
