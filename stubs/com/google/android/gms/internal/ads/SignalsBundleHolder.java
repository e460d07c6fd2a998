// Stand-in for the ad SDK: the holder of the signals bundle.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class SignalsBundleHolder {
    public final Bundle signals;

    public SignalsBundleHolder(Bundle signals) {
        this.signals = signals;
    }
}
