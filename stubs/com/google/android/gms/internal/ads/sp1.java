// Stand-in for the ad SDK's sp1: the null check of the preconditions helper.
package com.google.android.gms.internal.ads;

public final class sp1 {
    public static Object h(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
