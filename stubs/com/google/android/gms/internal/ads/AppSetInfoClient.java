// Stand-in for the ad SDK's AppSetInfoClient: the app-set info client.
package com.google.android.gms.internal.ads;

public interface AppSetInfoClient {
}
