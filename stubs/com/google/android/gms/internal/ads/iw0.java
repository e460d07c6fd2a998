// Stand-in for the ad SDK's iw0: the signals policy.
package com.google.android.gms.internal.ads;

public interface iw0 {
}
