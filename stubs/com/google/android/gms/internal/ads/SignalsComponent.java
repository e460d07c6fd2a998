// Stand-in for the ad SDK: the signals component.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class SignalsComponent {
    public final RequestConfiguration request;
    public final AdComponentGraph graph;
    public final Provider client;

    public SignalsComponent(RequestConfiguration request, AdComponentGraph graph, Provider client) {
        this.request = request;
        this.graph = graph;
        this.client = client;
    }
}
