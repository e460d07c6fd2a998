// Stand-in for the ad SDK: the app list signal source.
package com.google.android.gms.internal.ads;

import java.util.List;

public class AppListSignalSource implements SignalSource {
    public AppListSignalSource(BackgroundExecutor executor, List apps) {
    }
}
