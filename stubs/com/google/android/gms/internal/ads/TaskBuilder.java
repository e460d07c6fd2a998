// Stand-in for the ad SDK: a task builder (then, timeout, build); the time limit is not enforced here.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

public class TaskBuilder {
    private final ListenableFuture future;

    public TaskBuilder(ListenableFuture future) {
        this.future = future;
    }

    public TaskBuilder then(AsyncFunction fn) {
        return new TaskBuilder(Futures.transformAsync(future, fn, Runnable::run));
    }

    public TaskBuilder withTimeout(long timeout, TimeUnit unit) {
        return this;
    }

    public Object build() {
        return future;
    }
}
