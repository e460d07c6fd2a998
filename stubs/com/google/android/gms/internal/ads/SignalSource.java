// Stand-in for the ad SDK's SignalSource: a signal source.
package com.google.android.gms.internal.ads;

public interface SignalSource {
}
