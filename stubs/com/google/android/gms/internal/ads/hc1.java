// Stand-in for the ad SDK's hc1: a signal source.
package com.google.android.gms.internal.ads;

public class hc1 implements fb1 {
    public hc1(j30 executor) {
    }
}
