// Stand-in for the ad SDK's rp1: a value or enum to its name.
package com.google.android.gms.internal.ads;

public final class rp1 {
    public static String a(Object value) {
        return String.valueOf(value);
    }
}
