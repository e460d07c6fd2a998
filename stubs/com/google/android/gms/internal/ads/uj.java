// Stand-in for the ad SDK's uj: the flag registry: each flag key holds its default value.
package com.google.android.gms.internal.ads;

public final class uj {
    /** Delay of the delayed signal source, in milliseconds. */
    public static final lj p3 = new lj(0L);
    /** Timeout of signal generation, in seconds. */
    public static final kj u4 = new kj(5);
    /** Whether the second signals service backs the source. */
    public static final jj e7 = new jj(false);
}
