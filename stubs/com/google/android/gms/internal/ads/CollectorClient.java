// Stand-in for the ad SDK's CollectorClient: a collector dependency.
package com.google.android.gms.internal.ads;

public interface CollectorClient {
}
