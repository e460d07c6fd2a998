// Stand-in for the billing library's logger: the store's usage log is not kept, the event goes to the platform log.
package c5;

import android.util.Log;

public final class c0_2 {
    private c0_2() {
    }

    public static void j(int code, int operation, com.android.billingclient.api.c_2 result) {
        Log.v("BillingLogger", "operation " + operation + " failed with " + code + ": " + result);
    }
}
