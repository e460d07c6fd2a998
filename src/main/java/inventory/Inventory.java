package inventory;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's products and the owned purchases, both keyed by SKU.
 */
public class Inventory {
    public final Map<String, d> products = new HashMap<>();
    public final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * This checks only the key, so a null Purchase stored under the SKU still counts.
     */
    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
