// Stand-in for the ad SDK's pb1: the device signal source.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class pb1 implements fb1 {
    public pb1(b20 sink, Context context, ScheduledExecutorService scheduler, j30 executor, int count, boolean y, boolean x) {
    }
}
