// Stand-in for the ad SDK's cl0: a signals source bound to an executor.
package com.google.android.gms.internal.ads;

public class cl0 {
    /** The service behind this source. */
    public final Object a;

    public cl0(hz0 service, j30 executor) {
        this.a = service;
    }

    public cl0(jt0 service, j30 executor) {
        this.a = service;
    }
}
