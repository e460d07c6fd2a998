// Stand-in for the ad SDK: the app-set info client.
package com.google.android.gms.internal.ads;

public interface AppSetInfoClient {
}
