/*
 * Declares a single callback that takes a Bundle to handle.
 */
package events;

import android.os.Bundle;

public interface BundleHandler {
    void handleBundle(Bundle bundle);
}
