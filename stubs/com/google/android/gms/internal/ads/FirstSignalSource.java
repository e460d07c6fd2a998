// Stand-in for the ad SDK's FirstSignalSource: a signal source.
package com.google.android.gms.internal.ads;

public class FirstSignalSource implements SignalSource {
    public FirstSignalSource() {
    }
}
