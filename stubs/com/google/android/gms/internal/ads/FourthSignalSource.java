// Stand-in for the ad SDK: a signal source.
package com.google.android.gms.internal.ads;

public class FourthSignalSource implements SignalSource {
    public FourthSignalSource(BackgroundExecutor executor) {
    }
}
