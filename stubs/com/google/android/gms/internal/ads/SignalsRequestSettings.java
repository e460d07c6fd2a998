// Stand-in for the ad SDK: the signals request settings.
package com.google.android.gms.internal.ads;

public class SignalsRequestSettings {
    private final Object request;

    public SignalsRequestSettings(Object request) {
        this.request = request;
    }

    public Object getRequest() {
        return request;
    }
}
