package inventory;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store's products and the owned purchases, both keyed by SKU. The billing callbacks fill it
 * off the UI thread.
 */
public class Inventory {
    public final Map<String, d> products = new ConcurrentHashMap<>();
    public final Map<String, Purchase> purchases = new ConcurrentHashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
