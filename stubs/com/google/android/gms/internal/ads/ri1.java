// Stand-in for the ad SDK's ri1: the task-graph executor; a task starts done with its request.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;

public class ri1 implements mi1 {
    @Override
    public li1 b(Object request, oi1 type) {
        return new li1(Futures.immediateFuture(request));
    }
}
