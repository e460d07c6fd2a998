// Stand-in for the crash-reporting service: exceptions and breadcrumbs go to the platform log.
package reporting;

import android.util.Log;

public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Logs a non-fatal exception with its stack trace. */
    public void recordException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }

    /** Logs a breadcrumb message. */
    public void log(String message) {
        Log.i(TAG, message);
    }
}
