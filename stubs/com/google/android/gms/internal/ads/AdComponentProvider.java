// Stand-in for the ad SDK: the provider of the ad component.
package com.google.android.gms.internal.ads;

import component.AdComponent;

import javax.inject.Provider;

public class AdComponentProvider implements Provider {
    private final AdComponent component;

    public AdComponentProvider(AdComponent component) {
        this.component = component;
    }

    @Override
    public AdComponent get() {
        return component;
    }
}
