// Stand-in for the ad SDK's r90: the ad component graph.
package com.google.android.gms.internal.ads;

public class r90 {
    public final q80 b;
    public final pe2 k;
    public final pe2 Y;
    public final pe2 y0;
    public final pe2 R;

    public r90(q80 context, pe2 scheduler, pe2 info, pe2 source, pe2 service) {
        this.b = context;
        this.k = scheduler;
        this.Y = info;
        this.y0 = source;
        this.R = service;
    }
}
