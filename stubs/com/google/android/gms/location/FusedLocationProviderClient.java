// Stand-in for Play services' FusedLocationProviderClient: fixes of the device's enabled providers through the platform LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import apirequest.ApiRequest;
import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Runs {@code request} now; {@code kind} 0 is a read, the only kind there is. */
    public Task executeRequest(int kind, ApiRequest request) {
        return new Task(request.run(manager));
    }

    /**
     * Delivers the fixes of every enabled provider but the passive one to {@code callback} on the
     * main thread, at most once per request interval per provider; a second request for the same
     * callback replaces the first.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback) {
        LocationListener old = listeners.remove(callback);
        if (old != null) {
            manager.removeUpdates(old);
        }
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                // Only the interval reaches the platform; priority, minimum interval and batching
                // delay are ignored here, unlike Play services.
                manager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener, Looper.getMainLooper());
            }
        }
    }
}
