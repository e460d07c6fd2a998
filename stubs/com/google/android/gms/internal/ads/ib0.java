// Stand-in for the ad SDK's ib0: the wrapper around an ad component.
package com.google.android.gms.internal.ads;

import component.AdComponent;

public class ib0 {
    public final AdComponent a;

    public ib0(AdComponent component) {
        this.a = component;
    }
}
