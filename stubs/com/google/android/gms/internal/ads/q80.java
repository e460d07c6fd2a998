// Stand-in for the ad SDK's q80: the context holder.
package com.google.android.gms.internal.ads;

public class q80 {
    public final Object r;

    public q80(Object context) {
        this.r = context;
    }
}
