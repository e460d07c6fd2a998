// Stand-in for the ad SDK: the request configuration.
package com.google.android.gms.internal.ads;

public class RequestConfiguration {
    public final AdRequestConfiguration adRequest;
    public final int count;

    public RequestConfiguration(AdRequestConfiguration adRequest, int count) {
        this.adRequest = adRequest;
        this.count = count;
    }
}
