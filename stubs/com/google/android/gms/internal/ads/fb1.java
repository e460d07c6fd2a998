// Stand-in for the ad SDK's fb1: a signal source.
package com.google.android.gms.internal.ads;

public interface fb1 {
}
