// Stand-in for the ad SDK's r90: the ad component graph.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class r90 {
    public final q80 b;
    public final Provider k;
    public final Provider Y;
    public final Provider y0;
    public final Provider R;

    public r90(q80 context, Provider scheduler, Provider info, Provider source, Provider service) {
        this.b = context;
        this.k = scheduler;
        this.Y = info;
        this.y0 = source;
        this.R = service;
    }
}
