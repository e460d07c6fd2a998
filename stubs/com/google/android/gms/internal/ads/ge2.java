// Stand-in for the ad SDK's ge2: a dagger factory.
package com.google.android.gms.internal.ads;

public interface ge2 {
    Object zzb();
}
