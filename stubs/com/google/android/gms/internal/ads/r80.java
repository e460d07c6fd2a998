// Stand-in for the ad SDK's r80: the provider of the ad component.
package com.google.android.gms.internal.ads;

import component.AdComponent;

public class r80 implements pe2 {
    private final AdComponent a;

    public r80(AdComponent component) {
        this.a = component;
    }

    @Override
    public AdComponent zzb() {
        return a;
    }
}
