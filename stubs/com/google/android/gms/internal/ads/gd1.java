// Stand-in for the ad SDK's gd1: a signal source.
package com.google.android.gms.internal.ads;

public class gd1 implements fb1 {
    public gd1(j30 executor) {
    }
}
