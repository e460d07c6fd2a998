/*
 * An acknowledgement listener that logs its SKU string together with the int field a of the result
 * it receives.
 */
package app.billing;

import android.util.Log;

public final class SkuAcknowledgeLogger implements p2.b_2 {
    public final String sku;

    public SkuAcknowledgeLogger(String sku) {
        this.sku = sku;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult) {
        Log.d("BillingHelper", "Acknowledged sku=" + sku + " response=" + billingResult.a);
    }
}
