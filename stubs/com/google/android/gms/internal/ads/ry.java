// Stand-in for the ad SDK's ry: the holder of the signals bundle.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class ry {
    public final Bundle q;

    public ry(Bundle signals) {
        this.q = signals;
    }
}
