// Stand-in for the ad SDK: a signal source run after a delay.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class DelayedSignalSource implements SignalSource {
    public DelayedSignalSource(SignalSource source, long delayMs, ScheduledExecutorService scheduler) {
    }
}
