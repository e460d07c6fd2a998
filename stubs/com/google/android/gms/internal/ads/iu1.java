// Stand-in for the ad SDK's iu1: an async function.
package com.google.android.gms.internal.ads;

public interface iu1 {
    av1 d(Object input) throws Exception;
}
