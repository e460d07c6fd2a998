/*
 * Receives the result of consuming an expired yearly_adfree purchase. On a nonzero result it logs
 * the error, reports it and records it in the bundle it was given.
 */
package app.billing;

import android.os.Bundle;
import android.util.Log;

import reporting.ErrorReporter;

public final class YearlyConsumeListener implements p2.e_2 {
    public final Bundle bundle;

    public YearlyConsumeListener(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void c(com.android.billingclient.api.c_2 result, String purchaseToken) {
        // A zero result does nothing. The bundle is the one restorePurchases logs as has_purchase,
        // so consumption_error appears in that event only if this callback runs before the event
        // is logged.
        if (result.a != 0) {
            String message = "Error consuming yearly_adfree due to " + result.b;
            Log.e("BillingHelper", message);
            ErrorReporter.getInstance().log(message);
            bundle.putString("consumption_error", message);
        }
    }
}
