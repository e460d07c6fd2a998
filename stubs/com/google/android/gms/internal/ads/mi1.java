// Stand-in for the ad SDK's mi1: the task-graph executor.
package com.google.android.gms.internal.ads;

public interface mi1 {
    /** Starts a task of the given type on the request. */
    li1 b(Object request, oi1 type);
}
