// Stand-in for the ad SDK's SignalsPolicy: the signals policy.
package com.google.android.gms.internal.ads;

public interface SignalsPolicy {
}
