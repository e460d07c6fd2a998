/*
 * Binder interface type that adds no methods beyond IInterface.
 */
package map.delegate;

import android.os.IInterface;

public interface MapCapabilitiesDelegate extends IInterface {
}
