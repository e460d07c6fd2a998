// Stand-in for the ad SDK: an immutable set; the collector stand-in reads nothing from it.
package com.google.android.gms.internal.ads;

public final class ImmutableSet {
    public static ImmutableSet of(Object e1, Object e2, Object e3, Object e4, Object e5, Object... rest) {
        return new ImmutableSet();
    }
}
