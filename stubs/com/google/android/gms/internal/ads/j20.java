// Stand-in for the ad SDK's j20: the app-set info client.
package com.google.android.gms.internal.ads;

public interface j20 {
}
