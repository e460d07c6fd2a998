// Stand-in for the ad SDK's jj: a boolean flag key; get() gives its default value.
package com.google.android.gms.internal.ads;

import java.util.function.Supplier;

public final class jj implements Supplier<Boolean> {
    private final boolean a;

    public jj(boolean defaultValue) {
        this.a = defaultValue;
    }

    @Override
    public Boolean get() {
        return a;
    }
}
