// Stand-in for the ad SDK's hh0: the provider of the signals request settings.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class hh0 implements Provider {
    private final gh0 a;

    public hh0(gh0 settings) {
        this.a = settings;
    }

    @Override
    public gh0 get() {
        return a;
    }
}
