// Stand-in for the ad SDK's pg: the ad format enum.
package com.google.android.gms.internal.ads;

public enum pg {
    BANNER, INTERSTITIAL, AD_LOADER, REWARD_BASED_VIDEO_AD, AD_INITIATER_UNSPECIFIED
}
