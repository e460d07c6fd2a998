package app.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Holds the main-thread handler, created on the first post, and an executor that posts through it.
 */
public final class HandlerHolder {

    public final Object lock = new Object();
    /**
     * Volatile so a handler written by one thread is fully visible to others.
     */
    public volatile Handler mainHandler;
    /**
     * Commands are posted through MainDispatcher, not through mainHandler directly.
     */
    public final Executor executor = command -> MainDispatcher.getInstance().postToMain(command);

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
