// Stand-in for the ad SDK: the provider of the signals request settings.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class SignalsRequestSettingsProvider implements Provider {
    private final SignalsRequestSettings settings;

    public SignalsRequestSettingsProvider(SignalsRequestSettings settings) {
        this.settings = settings;
    }

    @Override
    public SignalsRequestSettings get() {
        return settings;
    }
}
