// Stand-in for the ad SDK: the ad request configuration.
package com.google.android.gms.internal.ads;

import java.util.List;

public class AdRequestConfiguration {
    public final Object request;
    public final boolean debug;
    public final boolean fastMode;
    public final List apps;
    public final String tag;

    public AdRequestConfiguration(Object request, boolean debug, boolean fastMode, List apps, String tag) {
        this.request = request;
        this.debug = debug;
        this.fastMode = fastMode;
        this.apps = apps;
        this.tag = tag;
    }
}
