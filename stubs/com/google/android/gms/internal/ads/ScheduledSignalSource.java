// Stand-in for the ad SDK: a scheduled signal source.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class ScheduledSignalSource implements SignalSource {
    public ScheduledSignalSource(ScheduledExecutorService scheduler) {
    }
}
