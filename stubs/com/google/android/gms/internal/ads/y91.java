// Stand-in for the ad SDK's y91: a signal source run after a delay.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class y91 implements fb1 {
    public y91(fb1 source, long delayMs, ScheduledExecutorService scheduler) {
    }
}
