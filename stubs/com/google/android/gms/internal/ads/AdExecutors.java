// Stand-in for the ad SDK: the executors holder.
package com.google.android.gms.internal.ads;

import android.os.AsyncTask;

public final class AdExecutors {
    /** The background executor. */
    public static final BackgroundExecutor BACKGROUND = AsyncTask.THREAD_POOL_EXECUTOR::execute;
}
