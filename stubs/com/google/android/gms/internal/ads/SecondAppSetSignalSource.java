// Stand-in for the ad SDK: an app-set signal source.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class SecondAppSetSignalSource implements SignalSource {
    public SecondAppSetSignalSource(AppSetInfoClient info, ScheduledExecutorService scheduler, BackgroundExecutor executor) {
    }
}
