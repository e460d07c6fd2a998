// Stand-in for the ad SDK's ub1: a tagged signal source.
package com.google.android.gms.internal.ads;

public class ub1 implements fb1 {
    public ub1(j30 executor, String tag) {
    }
}
