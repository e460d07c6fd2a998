// Stand-in for the ad SDK's n30: a settable future.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class n30 implements av1 {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable error;

    public void b(Object result) {
        complete(result, null);
    }

    public void d(Throwable failure) {
        complete(null, failure);
    }

    private void complete(Object result, Throwable failure) {
        List<Runnable> ready;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            error = failure;
            notifyAll();
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        Runnable job = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(job);
                return;
            }
        }
        job.run();
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
