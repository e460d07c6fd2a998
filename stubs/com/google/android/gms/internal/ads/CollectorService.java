// Stand-in for the ad SDK's CollectorService: a collector dependency.
package com.google.android.gms.internal.ads;

public interface CollectorService {
}
