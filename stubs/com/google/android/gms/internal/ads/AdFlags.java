// Stand-in for the ad SDK: the flag registry: each flag key holds its default value.
package com.google.android.gms.internal.ads;

public final class AdFlags {
    /** Delay of the delayed signal source, in milliseconds. */
    public static final LongFlag SIGNAL_SOURCE_DELAY_MS = new LongFlag(0L);
    /** Timeout of signal generation, in seconds. */
    public static final IntFlag SIGNALS_TIMEOUT_SECONDS = new IntFlag(5);
    /** Whether the second signals service backs the source. */
    public static final BooleanFlag USE_SECOND_SIGNALS_SERVICE = new BooleanFlag(false);
}
