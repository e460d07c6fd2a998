// Stand-in for the ad SDK's jw0: the provider of the signals policy.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class jw0 implements Provider {
    private final iw0 a;

    public jw0(iw0 policy) {
        this.a = policy;
    }

    @Override
    public iw0 get() {
        return a;
    }
}
