// Stand-in for the ad SDK: a signals source bound to an executor.
package com.google.android.gms.internal.ads;

public class BoundSignalsSource {
    /** The service behind this source. */
    public final Object service;

    public BoundSignalsSource(SecondSignalsService service, BackgroundExecutor executor) {
        this.service = service;
    }

    public BoundSignalsSource(SignalsService service, BackgroundExecutor executor) {
        this.service = service;
    }
}
