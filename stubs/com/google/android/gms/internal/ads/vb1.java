// Stand-in for the ad SDK's vb1: the request configuration.
package com.google.android.gms.internal.ads;

public class vb1 {
    public final ux a;
    public final int b;

    public vb1(ux request, int count) {
        this.a = request;
        this.b = count;
    }
}
