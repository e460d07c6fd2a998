// Stand-in for the ad SDK's SignalsService: a signals service.
package com.google.android.gms.internal.ads;

public interface SignalsService {
}
