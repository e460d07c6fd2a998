// Stand-in for the ad SDK: a signal source.
package com.google.android.gms.internal.ads;

public class FirstSignalSource implements SignalSource {
    public FirstSignalSource() {
    }
}
