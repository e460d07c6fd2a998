// Stand-in for the ad SDK: a boolean flag key; get() gives its default value.
package com.google.android.gms.internal.ads;

import java.util.function.Supplier;

public final class BooleanFlag implements Supplier<Boolean> {
    private final boolean defaultValue;

    public BooleanFlag(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean get() {
        return defaultValue;
    }
}
