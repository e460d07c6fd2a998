// Stand-in for the ad SDK: a collector dependency.
package com.google.android.gms.internal.ads;

public interface CollectorService {
}
