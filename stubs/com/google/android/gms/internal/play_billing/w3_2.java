// Stand-in for the billing library's ImmutableList implementation: backed by an array.
package com.google.android.gms.internal.play_billing;

public final class w3_2 extends y3_2 {
    private final Object[] items;

    w3_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
