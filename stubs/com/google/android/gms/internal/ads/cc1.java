// Stand-in for the ad SDK's cc1: an app-set signal source.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class cc1 implements fb1 {
    public cc1(j20 info, ScheduledExecutorService scheduler, j30 executor) {
    }
}
