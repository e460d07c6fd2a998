// Stand-in for the ad SDK: the provider of the signals policy.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class SignalsPolicyProvider implements Provider {
    private final SignalsPolicy policy;

    public SignalsPolicyProvider(SignalsPolicy policy) {
        this.policy = policy;
    }

    @Override
    public SignalsPolicy get() {
        return policy;
    }
}
