// Stand-in for the ad SDK's r80: the provider of the ad component.
package com.google.android.gms.internal.ads;

import component.AdComponent;

import javax.inject.Provider;

public class r80 implements Provider {
    private final AdComponent a;

    public r80(AdComponent component) {
        this.a = component;
    }

    @Override
    public AdComponent get() {
        return a;
    }
}
