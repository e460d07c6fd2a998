// Stand-in for the ad SDK: an int flag key; get() gives its default value.
package com.google.android.gms.internal.ads;

import java.util.function.Supplier;

public final class IntFlag implements Supplier<Integer> {
    private final int defaultValue;

    public IntFlag(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Integer get() {
        return defaultValue;
    }
}
