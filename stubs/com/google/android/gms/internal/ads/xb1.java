// Stand-in for the ad SDK's xb1: a signal source.
package com.google.android.gms.internal.ads;

public class xb1 implements fb1 {
    public xb1(j30 executor) {
    }
}
