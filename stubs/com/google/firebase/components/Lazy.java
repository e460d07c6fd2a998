// Stand-in for Firebase's Lazy: makes its value once, on first use.
package com.google.firebase.components;

import java.util.function.Supplier;

public final class Lazy<T> {
    private Supplier<T> supplier;
    private volatile T value;

    public Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = supplier.get();
                    supplier = null;
                }
            }
        }
        return value;
    }
}
