// Stand-in for the ad SDK: the task type enum.
package com.google.android.gms.internal.ads;

public enum TaskType {
    GENERATE_SIGNALS
}
