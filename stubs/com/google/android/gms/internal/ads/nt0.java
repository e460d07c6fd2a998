// Stand-in for the ad SDK's nt0: a collector dependency.
package com.google.android.gms.internal.ads;

public interface nt0 {
}
