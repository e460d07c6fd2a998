// Stand-in for the ad SDK's kj: an int flag key; get() gives its default value.
package com.google.android.gms.internal.ads;

import java.util.function.Supplier;

public final class kj implements Supplier<Integer> {
    private final int a;

    public kj(int defaultValue) {
        this.a = defaultValue;
    }

    @Override
    public Integer get() {
        return a;
    }
}
