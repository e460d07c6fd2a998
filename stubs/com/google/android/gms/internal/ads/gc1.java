// Stand-in for the ad SDK's gc1: an app-set signal source.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class gc1 implements fb1 {
    public gc1(j20 info, ScheduledExecutorService scheduler, j30 executor) {
    }
}
