// Stand-in for the ad SDK's wq: the result callback binder that completes a future with the string it is sent.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.common.util.concurrent.SettableFuture;

public class wq extends qd {
    private final SettableFuture a;

    public wq(SettableFuture future) {
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
        this.a = future;
    }

    @Override
    protected boolean w5(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        a.set(data.readString());
        reply.writeNoException();
        return true;
    }
}
