// Stand-in for the ad SDK's gh0: the signals request settings.
package com.google.android.gms.internal.ads;

public class gh0 {
    private final Object a;

    public gh0(Object request) {
        this.a = request;
    }

    public Object a() {
        return a;
    }
}
