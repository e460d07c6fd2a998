// Stand-in for the ad SDK's ik0: the ad configuration holder.
package com.google.android.gms.internal.ads;

public class ik0 {
    public final Object d;
    public final Object h;
    public final Object i;

    public ik0(Object d, Object h, Object i) {
        this.d = d;
        this.h = h;
        this.i = i;
    }
}
