/*
 * Runs work on the main thread through one lazily created shared dispatcher. postToMain builds its
 * main-looper handler on first use under the holder's lock, then posts to it. MAIN_EXECUTOR sends
 * each command to the shared instance's holder executor instead.
 */
package app.base;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainDispatcher {

    public static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();
    public static volatile MainDispatcher instance;

    public final HandlerHolder handlerHolder = new HandlerHolder();

    public static MainDispatcher getInstance() {
        // Reads the volatile field once, so the common path skips the lock.
        MainDispatcher localInstance = instance;
        if (localInstance != null) return localInstance;
        synchronized (MainDispatcher.class) {
            if (instance == null) instance = new MainDispatcher();
        }
        return instance;
    }

    public final void postToMain(Runnable command) {
        HandlerHolder holder = handlerHolder;
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                // Checked again under the lock so that two racing threads build only one handler.
                if (holder.mainHandler == null) {
                    holder.mainHandler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(command);
    }

    private static final class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // Looks up the singleton on every call rather than keeping a reference.
            getInstance().handlerHolder.executor.execute(command);
        }
    }
}
