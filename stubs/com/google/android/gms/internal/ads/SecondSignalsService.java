// Stand-in for the ad SDK: a signals service.
package com.google.android.gms.internal.ads;

public interface SecondSignalsService {
}
