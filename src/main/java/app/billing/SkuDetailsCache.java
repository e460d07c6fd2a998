/*
 * Caches product details into BillingHelper.inventory.products after a successful details query.
 * It also serves as a Crashlytics JSON value parser and as a Firebase component factory that
 * returns the background executor.
 */
package app.billing;

import android.util.JsonReader;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import java.io.IOException;
import java.util.ArrayList;

public final class SkuDetailsCache implements CrashlyticsReportJsonTransform.ObjectParser, ComponentFactory, p2.ProductDetailsResponseListener {
    /**
     * Stores details only when result.a is 0, keyed by each item's field c, so the last item with
     * a repeated key wins. For any other value the list is never read, so it may then be null.
     */
    public static void cacheSkuDetails(com.android.billingclient.api.c_2 result, ArrayList<com.android.billingclient.api.d> skuDetailsList) {
        if (result.a == 0) {
            for (com.android.billingclient.api.d skuDetails : skuDetailsList) {
                BillingHelper.inventory.products.put(skuDetails.c, skuDetails);
            }
        }
    }

    @Override
    public void b(com.android.billingclient.api.c_2 result, ArrayList<com.android.billingclient.api.d> details) {
        cacheSkuDetails(result, details);
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        return CrashlyticsReportJsonTransform.parseValue(reader);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Returns whatever BG_EXECUTOR yields at the moment create is called.
        return ExecutorsRegistrar.BG_EXECUTOR.get();
    }
}
