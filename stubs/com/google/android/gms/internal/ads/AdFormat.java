// Stand-in for the ad SDK: the ad format enum.
package com.google.android.gms.internal.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, AD_LOADER, REWARD_BASED_VIDEO_AD, AD_INITIATER_UNSPECIFIED
}
