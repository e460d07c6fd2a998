// Stand-in for the ad SDK's wq: the result callback binder that completes a future with the string it is sent.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class wq extends qd {
    private final n30 a;

    public wq(n30 future) {
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
        this.a = future;
    }

    @Override
    protected boolean w5(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        a.b(data.readString());
        reply.writeNoException();
        return true;
    }
}
