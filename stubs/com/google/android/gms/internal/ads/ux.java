// Stand-in for the ad SDK's ux: the ad request configuration.
package com.google.android.gms.internal.ads;

import java.util.List;

public class ux {
    public final Object r;
    public final boolean y;
    public final boolean x;
    public final List w;
    public final String t;

    public ux(Object request, boolean y, boolean x, List apps, String tag) {
        this.r = request;
        this.y = y;
        this.x = x;
        this.w = apps;
        this.t = tag;
    }
}
