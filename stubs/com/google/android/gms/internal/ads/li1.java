// Stand-in for the ad SDK's li1: a task builder (then, timeout, build); the time limit is not enforced here.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

public class li1 {
    private final ListenableFuture a;

    public li1(ListenableFuture future) {
        this.a = future;
    }

    public li1 d(AsyncFunction fn) {
        return new li1(Futures.transformAsync(a, fn, Runnable::run));
    }

    public li1 e(long timeout, TimeUnit unit) {
        return this;
    }

    public Object a() {
        return a;
    }
}
