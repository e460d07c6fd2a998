// Stand-in for the ad SDK: the device signal source.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class DeviceSignalSource implements SignalSource {
    public DeviceSignalSource(DeviceSignalHelper sink, Context context, ScheduledExecutorService scheduler, BackgroundExecutor executor, int count, boolean debug, boolean fastMode) {
    }
}
