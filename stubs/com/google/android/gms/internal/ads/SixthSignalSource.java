// Stand-in for the ad SDK: a signal source.
package com.google.android.gms.internal.ads;

public class SixthSignalSource implements SignalSource {
    public SixthSignalSource(BackgroundExecutor executor) {
    }
}
