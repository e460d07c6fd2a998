// Stand-in for the ad SDK's k30: the executors holder.
package com.google.android.gms.internal.ads;

import android.os.AsyncTask;

public final class k30 {
    /** The background executor. */
    public static final j30 a = AsyncTask.THREAD_POOL_EXECUTOR::execute;
}
