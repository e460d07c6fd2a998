// Stand-in for the ad SDK's s91: a signal source.
package com.google.android.gms.internal.ads;

public class s91 implements fb1 {
    public s91() {
    }
}
