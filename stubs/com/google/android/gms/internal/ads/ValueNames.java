// Stand-in for the ad SDK: a value or enum to its name.
package com.google.android.gms.internal.ads;

public final class ValueNames {
    public static String nameOf(Object value) {
        return String.valueOf(value);
    }
}
