// Stand-in for the ad SDK: the wrapper around an ad component.
package com.google.android.gms.internal.ads;

import component.AdComponent;

public class AdComponentWrapper {
    public final AdComponent component;

    public AdComponentWrapper(AdComponent component) {
        this.component = component;
    }
}
