package tracing;

import android.os.Trace;

/**
 * Whether app tracing is on, so sections are only begun while a trace is being taken.
 */
public final class TraceState {
    public static boolean isEnabled() {
        // Trace.isEnabled needs API level 29 or higher.
        return Trace.isEnabled();
    }
}
