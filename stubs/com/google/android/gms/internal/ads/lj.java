// Stand-in for the ad SDK's lj: a long flag key; get() gives its default value.
package com.google.android.gms.internal.ads;

import java.util.function.Supplier;

public final class lj implements Supplier<Long> {
    private final long a;

    public lj(long defaultValue) {
        this.a = defaultValue;
    }

    @Override
    public Long get() {
        return a;
    }
}
