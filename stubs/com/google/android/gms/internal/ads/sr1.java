// Stand-in for the ad SDK's sr1: an immutable set; the collector stand-in reads nothing from it.
package com.google.android.gms.internal.ads;

public final class sr1 {
    public static sr1 m(Object e1, Object e2, Object e3, Object e4, Object e5, Object... rest) {
        return new sr1();
    }
}
