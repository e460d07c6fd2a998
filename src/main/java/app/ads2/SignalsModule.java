/*
 * Hands back whatever the wrapped provider returns on each get, adding no caching or change of its
 * own.
 */
package app.ads2;

import javax.inject.Provider;


/**
 * Provides the signals policy.
 */
public final class SignalsModule implements Provider {
    public final Provider policySource;

    public SignalsModule(Provider policySource) {
        this.policySource = policySource;
    }

    @Override
    public Object get() {
        return policySource.get();
    }
}
