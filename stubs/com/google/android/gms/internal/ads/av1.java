// Stand-in for the ad SDK's av1: a listenable future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public interface av1 {
    /** Runs the listener on the executor once the future is done. */
    void a(Runnable listener, Executor executor);

    Object get() throws InterruptedException, ExecutionException;
}
