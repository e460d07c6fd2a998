// Stand-in for the ad SDK's pe2: a provider.
package com.google.android.gms.internal.ads;

public interface pe2 {
    Object zzb();
}
