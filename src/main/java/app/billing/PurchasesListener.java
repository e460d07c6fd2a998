package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the result of the purchases query and restores the owned purchases from it.
 */
public final class PurchasesListener implements p2.PurchasesResponseListener {
    @Override
    public final void d(com.android.billingclient.api.c_2 result, List<Purchase> purchases) {
        // The result and the list are passed on exactly as received, including a failed result.
        BillingSupport.restorePurchases(result, purchases);
    }
}
