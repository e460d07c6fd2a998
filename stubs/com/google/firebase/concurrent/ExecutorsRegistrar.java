// Stand-in for Firebase's executors registrar: the shared background executor.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    /**
     * Plain default-priority threads here; Firebase's background pool uses low-priority named
     * threads.
     */
    public static final Lazy<ScheduledExecutorService> BG_EXECUTOR = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));

    private ExecutorsRegistrar() {
    }
}
