// Stand-in for the ad SDK's gb1: the signal collector; the sources are not run here, the JSON comes back at once.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

public class gb1 {
    public gb1(Context context, j30 executor, sr1 sources, nj1 client, nt0 service) {
    }

    public ListenableFuture a(JSONObject json) {
        return Futures.immediateFuture(json);
    }
}
