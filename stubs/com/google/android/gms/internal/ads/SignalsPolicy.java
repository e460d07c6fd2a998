// Stand-in for the ad SDK: the signals policy.
package com.google.android.gms.internal.ads;

public interface SignalsPolicy {
}
