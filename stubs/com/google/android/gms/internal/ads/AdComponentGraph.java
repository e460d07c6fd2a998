// Stand-in for the ad SDK: the ad component graph.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class AdComponentGraph {
    public final ContextHolder context;
    public final Provider scheduler;
    public final Provider appSetInfo;
    public final Provider signalSource;
    public final Provider collectorService;

    public AdComponentGraph(ContextHolder context, Provider scheduler, Provider appSetInfo, Provider signalSource, Provider collectorService) {
        this.context = context;
        this.scheduler = scheduler;
        this.appSetInfo = appSetInfo;
        this.signalSource = signalSource;
        this.collectorService = collectorService;
    }
}
