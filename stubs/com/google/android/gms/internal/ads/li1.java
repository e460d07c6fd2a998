// Stand-in for the ad SDK's li1: a task builder (then, timeout, build); the time limit is not enforced here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.TimeUnit;

public class li1 {
    private final av1 a;

    public li1(av1 future) {
        this.a = future;
    }

    public li1 d(iu1 fn) {
        return new li1(ck.j(a, fn, Runnable::run));
    }

    public li1 e(long timeout, TimeUnit unit) {
        return this;
    }

    public Object a() {
        return a;
    }
}
