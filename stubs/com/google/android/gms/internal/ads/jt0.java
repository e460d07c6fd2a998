// Stand-in for the ad SDK's jt0: a signals service.
package com.google.android.gms.internal.ads;

public interface jt0 {
}
