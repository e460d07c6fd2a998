// Stand-in for the ad SDK's o90: the signals component.
package com.google.android.gms.internal.ads;

public class o90 {
    public final vb1 a;
    public final r90 b;
    public final pe2 c;

    public o90(vb1 request, r90 graph, pe2 client) {
        this.a = request;
        this.b = graph;
        this.c = client;
    }
}
