// Stand-in for the ad SDK's oi1: the task type enum.
package com.google.android.gms.internal.ads;

public enum oi1 {
    GENERATE_SIGNALS
}
