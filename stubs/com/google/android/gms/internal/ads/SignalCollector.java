// Stand-in for the ad SDK: the signal collector; the sources are not run here, the JSON comes back at once.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

public class SignalCollector {
    public SignalCollector(Context context, BackgroundExecutor executor, ImmutableSet sources, CollectorClient client, CollectorService service) {
    }

    public ListenableFuture collect(JSONObject json) {
        return Futures.immediateFuture(json);
    }
}
