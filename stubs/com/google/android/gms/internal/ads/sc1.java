// Stand-in for the ad SDK's sc1: a scheduled signal source.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class sc1 implements fb1 {
    public sc1(ScheduledExecutorService scheduler) {
    }
}
