// Stand-in for Play services' location calls: the last-location call over the platform LocationManager.
package apifeatures;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

import java.util.function.Function;

public final class ApiConstants {
    /** The freshest last known fix of the enabled providers, or null. */
    @SuppressLint("MissingPermission")
    public static final Function<LocationManager, Location> locationApi = manager -> {
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    };

    private ApiConstants() {
    }
}
