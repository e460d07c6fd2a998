// Stand-in for the ad SDK's o90: the signals component.
package com.google.android.gms.internal.ads;

import javax.inject.Provider;

public class o90 {
    public final vb1 a;
    public final r90 b;
    public final Provider c;

    public o90(vb1 request, r90 graph, Provider client) {
        this.a = request;
        this.b = graph;
        this.c = client;
    }
}
