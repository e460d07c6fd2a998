// Stand-in for the analytics service: events go to the platform log.
package analytics;

import android.os.Bundle;
import android.util.Log;

public class AppAnalytics {
    private static final String TAG = "Analytics";

    /** Logs {@code event} with its parameters. */
    public void logEvent(Bundle params, String event) {
        StringBuilder sb = new StringBuilder(event);
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, sb.toString());
    }
}
