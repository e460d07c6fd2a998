// Stand-in for the ad SDK: the context holder.
package com.google.android.gms.internal.ads;

public class ContextHolder {
    public final Object context;

    public ContextHolder(Object context) {
        this.context = context;
    }
}
