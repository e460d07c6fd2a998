// Stand-in for the ad SDK: a long flag key; get() gives its default value.
package com.google.android.gms.internal.ads;

import java.util.function.Supplier;

public final class LongFlag implements Supplier<Long> {
    private final long defaultValue;

    public LongFlag(long defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Long get() {
        return defaultValue;
    }
}
