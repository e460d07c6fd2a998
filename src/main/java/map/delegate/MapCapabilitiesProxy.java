/*
 * Proxy for the capabilities interface that only stores its binder and descriptor and defines no
 * transactions.
 */
package map.delegate;

import android.os.IBinder;

public final class MapCapabilitiesProxy extends RemoteProxy implements MapCapabilitiesDelegate {
    public MapCapabilitiesProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMapCapabilitiesDelegate");
    }
}
