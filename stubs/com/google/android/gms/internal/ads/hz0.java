// Stand-in for the ad SDK's hz0: a signals service.
package com.google.android.gms.internal.ads;

public interface hz0 {
}
