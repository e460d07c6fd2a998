// Stand-in for the ad SDK: the result callback binder that completes a future with the string it is sent.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.common.util.concurrent.SettableFuture;

public class StreamingResponseListener extends BaseStub {
    private final SettableFuture future;

    public StreamingResponseListener(SettableFuture future) {
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
        this.future = future;
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        future.set(data.readString());
        reply.writeNoException();
        return true;
    }
}
