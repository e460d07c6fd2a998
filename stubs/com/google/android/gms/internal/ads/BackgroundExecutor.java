// Stand-in for the ad SDK: the background executor service.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface BackgroundExecutor extends Executor {
}
