// Stand-in for the ad SDK's sr1: an immutable set.
package com.google.android.gms.internal.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class sr1 {
    public final Set<Object> a;

    private sr1(Set<Object> items) {
        this.a = Collections.unmodifiableSet(items);
    }

    public static sr1 m(Object e1, Object e2, Object e3, Object e4, Object e5, Object... rest) {
        Set<Object> items = new LinkedHashSet<>(Arrays.asList(e1, e2, e3, e4, e5));
        items.addAll(Arrays.asList(rest));
        return new sr1(items);
    }
}
