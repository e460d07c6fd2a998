/*
 * Declares a single callback method that receives one Bundle.
 */
package listeners;

import android.os.Bundle;

public interface BundleReceiver {
    void receive(Bundle bundle);
}
