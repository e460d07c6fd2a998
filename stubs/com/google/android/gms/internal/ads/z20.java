// Stand-in for the ad SDK's z20: the ads logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class z20 {
    public static void g(String message) {
        Log.i("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
