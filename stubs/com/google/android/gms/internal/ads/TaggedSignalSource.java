// Stand-in for the ad SDK: a tagged signal source.
package com.google.android.gms.internal.ads;

public class TaggedSignalSource implements SignalSource {
    public TaggedSignalSource(BackgroundExecutor executor, String tag) {
    }
}
