// Stand-in for the ad SDK's nj1: a collector dependency.
package com.google.android.gms.internal.ads;

public interface nj1 {
}
