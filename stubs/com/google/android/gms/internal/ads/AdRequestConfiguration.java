// Stand-in for the ad SDK: the ad request configuration.
package com.google.android.gms.internal.ads;

import java.util.List;

public class AdRequestConfiguration {
    public final Object request;
    public final boolean y;
    public final boolean x;
    public final List apps;
    public final String tag;

    public AdRequestConfiguration(Object request, boolean y, boolean x, List apps, String tag) {
        this.request = request;
        this.y = y;
        this.x = x;
        this.apps = apps;
        this.tag = tag;
    }
}
