// Stand-in for the ad SDK: the ad configuration holder.
package com.google.android.gms.internal.ads;

public class AdConfiguration {
    public final Object d;
    public final Object h;
    public final Object i;

    public AdConfiguration(Object d, Object h, Object i) {
        this.d = d;
        this.h = h;
        this.i = i;
    }
}
